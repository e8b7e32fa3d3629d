// Stand-in for the WeChat SDK's base request class (shrunk name com.tencent.b.a.b.a, BaseReq).
package com.tencent.b.a.b;

public abstract class a {
}
