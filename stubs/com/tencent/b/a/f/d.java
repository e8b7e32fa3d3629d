// Stand-in for the WeChat SDK's API factory (shrunk name com.tencent.b.a.f.d, WXAPIFactory).
package com.tencent.b.a.f;

import android.content.Context;

public class d {

    public static a a(Context context, String appId) {
        return new a(context, appId);
    }
}
