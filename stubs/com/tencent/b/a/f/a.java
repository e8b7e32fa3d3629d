// Stand-in for the WeChat SDK's API (shrunk name com.tencent.b.a.f.a, IWXAPI). No payment can be
// made here, so a pay request is answered as cancelled by the user (code -2): as WeChat does, the
// answer comes back by starting the app's <package>.wxapi.WXPayEntryActivity (on the main looper)
// with the response in the intent, and a(intent, handler) hands it to handler.a(response).
// A test may set the code of the next answer once with setNextErrCode (0 = paid).
package com.tencent.b.a.f;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class a {

    private static final int TYPE_PAY = 5;
    private static final int CODE_USER_CANCEL = -2;
    private static final String EXTRA_TYPE = "wxapi_resp_type";
    private static final String EXTRA_CODE = "wxapi_resp_errcode";

    private static Integer nextErrCode;

    private final Context context;
    private String appId;

    a(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public static synchronized void setNextErrCode(int code) {
        nextErrCode = code;
    }

    // Registers the app id with the API.
    public boolean a(String appId) {
        this.appId = appId;
        return true;
    }

    // Hands a response carried by the intent to the handler; false when the intent carries none.
    public boolean a(Intent intent, b handler) {
        if (!intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        com.tencent.b.a.b.b response = new com.tencent.b.a.b.b(intent.getIntExtra(EXTRA_TYPE, 0));
        response.a = intent.getIntExtra(EXTRA_CODE, 0);
        handler.a(response);
        return true;
    }

    // Sends a pay request; WeChat's answer arrives later through WXPayEntryActivity.
    public boolean a(com.tencent.b.a.b.a request) {
        if (!(request instanceof com.tencent.b.a.e.a)) {
            return false;
        }
        int code;
        synchronized (a.class) {
            code = nextErrCode != null ? nextErrCode : CODE_USER_CANCEL;
            nextErrCode = null;
        }
        String packageName = context.getPackageName();
        final Intent intent = new Intent();
        intent.setClassName(packageName, packageName + ".wxapi.WXPayEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_TYPE, TYPE_PAY);
        intent.putExtra(EXTRA_CODE, code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        });
        return true;
    }
}
