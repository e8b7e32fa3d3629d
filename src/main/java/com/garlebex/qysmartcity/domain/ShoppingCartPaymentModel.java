package com.garlebex.qysmartcity.domain;

/**
 * The three need flags are text, not booleans. Compare them with equals, and expect null when a
 * flag was never set.
 */
public class ShoppingCartPaymentModel {
    private String needWaiting;
    private String needSMCode;
    private String needPayPassWord;

    public String getNeedWaiting() {
        return needWaiting;
    }

    public void setNeedWaiting(String needWaiting) {
        this.needWaiting = needWaiting;
    }

    public String getNeedSMCode() {
        return needSMCode;
    }

    public void setNeedSMCode(String needSMCode) {
        this.needSMCode = needSMCode;
    }

    public String getNeedPayPassWord() {
        return needPayPassWord;
    }

    public void setNeedPayPassWord(String needPayPassWord) {
        this.needPayPassWord = needPayPassWord;
    }
}
