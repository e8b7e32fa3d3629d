// Stand-in for the WeChat SDK's response class (shrunk name com.tencent.b.a.b.b, BaseResp): field a
// is the result code (0 done, -2 cancelled by the user), b_3 the error text, a() the command type
// (5 = pay).
package com.tencent.b.a.b;

public class b {

    public int a;
    public String b_3;

    private final int type;

    public b(int type) {
        this.type = type;
    }

    public int a() {
        return type;
    }
}
