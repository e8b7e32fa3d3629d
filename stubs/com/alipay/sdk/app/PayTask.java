// Stand-in for the Alipay SDK's PayTask: no payment can be made here, so pay() answers that the
// user cancelled: "resultStatus={6001};memo={用户取消};result={}". A test may set the status of the
// next answer once with setNextResultStatus; a "9000" (paid) answer carries the order string back
// as its result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    public static synchronized void setNextResultStatus(String status) {
        nextResultStatus = status;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus;
            nextResultStatus = null;
        }
        if (status == null) {
            return "resultStatus={6001};memo={用户取消};result={}";
        }
        String result = "9000".equals(status) ? orderInfo : "";
        return "resultStatus={" + status + "};memo={};result={" + result + "}";
    }
}
