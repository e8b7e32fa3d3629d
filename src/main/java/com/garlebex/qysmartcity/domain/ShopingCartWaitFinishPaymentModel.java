package com.garlebex.qysmartcity.domain;

import java.util.List;

/**
 * Result of the payment polling: server code, message and the paid orders.
 */
public class ShopingCartWaitFinishPaymentModel {
    private int code;
    private String msg;
    private List<PaymentSuccessModel> paymentSuccessList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<PaymentSuccessModel> getPaymentSuccessList() {
        return paymentSuccessList;
    }

    public void setPaymentSuccessList(List<PaymentSuccessModel> paymentSuccessList) {
        this.paymentSuccessList = paymentSuccessList;
    }

    /**
     * One paid order from the "order" array, filled by Gson. None of its fields is read.
     */
    public static class PaymentSuccessModel {
    }
}
