package com.garlebex.qysmartcity.domain;

/**
 * Result of a bank-card binding request: the server code and its message.
 */
public class AddBankCardWaittingModel {
    private int code;
    private String msg;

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
}
