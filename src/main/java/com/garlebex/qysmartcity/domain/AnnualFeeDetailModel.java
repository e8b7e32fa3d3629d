/*
 * Holds one annual fee row: a fee standard title, the fee amount and a VIP marker, all as strings
 * with plain accessors; vipsign is text, so callers compare its value rather than test it as a
 * boolean.
 */
package com.garlebex.qysmartcity.domain;

/**
 * 功能：年费明细
 */
public class AnnualFeeDetailModel {

    private String feeTitle;// 年费标准
    private String feeValue;// 费用
    private String vipsign;// 是否为VIP

    public String getFeeTitle() {
        return feeTitle;
    }

    public void setFeeTitle(String feeTitle) {
        this.feeTitle = feeTitle;
    }

    public String getFeeValue() {
        return feeValue;
    }

    public void setFeeValue(String feeValue) {
        this.feeValue = feeValue;
    }

    public String getVipsign() {
        return vipsign;
    }

    public void setVipsign(String vipsign) {
        this.vipsign = vipsign;
    }
}
