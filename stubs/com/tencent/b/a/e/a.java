// Stand-in for the WeChat SDK's pay request (shrunk name com.tencent.b.a.e.a, PayReq): c_3 app id,
// d partner id, e prepay id, f nonce, g time stamp, h package value, i sign.
package com.tencent.b.a.e;

public class a extends com.tencent.b.a.b.a {

    public String c_3;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
}
