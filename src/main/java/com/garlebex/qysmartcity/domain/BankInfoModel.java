/*
 * Holds the bank name, card type and icon address for a card being bound, the same three fields
 * BankCardModel keeps under the same names, but with no id, card number or flags; plain accessors
 * only.
 */
package com.garlebex.qysmartcity.domain;

/**
 * 功能：绑定银行卡信息
 */
public class BankInfoModel {

    private String mbb_bankName;// 银行卡名称
    private String mbb_bankCardType;// 银行卡类型
    private String bank_ico;// 银行卡图标

    public String getMbb_bankName() {
        return mbb_bankName;
    }

    public void setMbb_bankName(String mbb_bankName) {
        this.mbb_bankName = mbb_bankName;
    }

    public String getMbb_bankCardType() {
        return mbb_bankCardType;
    }

    public void setMbb_bankCardType(String mbb_bankCardType) {
        this.mbb_bankCardType = mbb_bankCardType;
    }

    public String getBank_ico() {
        return bank_ico;
    }

    public void setBank_ico(String bank_ico) {
        this.bank_ico = bank_ico;
    }
}
