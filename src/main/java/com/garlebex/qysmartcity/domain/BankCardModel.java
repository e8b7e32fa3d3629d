/*
 * Holds one bound bank card: a numeric id, bank name, card number, card type, icon address and an
 * integer default-payment flag, plus an isChecked boolean that marks the card as selected. It is
 * annotated @Parcelable, and BankCardModel$$Parcelable extends it to add Parcel support. Accessors
 * store and return values unchanged.
 */
package com.garlebex.qysmartcity.domain;

import com.baoyz.pg.Parcelable;

/**
 * 功能：银行卡信息
 */
@Parcelable
public class BankCardModel {
    private int mbb_id;// id
    private String mbb_bankName;// 银行卡名称
    private String mbb_bankCardNO;// 银行卡号
    private String mbb_bankCardType;// 银行卡类型
    private String bank_ico;// 银行卡图标
    /**
     * An int flag rather than a boolean; it reads 0 until set.
     */
    private int mbb_isDefaultPay;// 是否是默认支付银行卡
    /**
     * Starts false on every new instance, so nothing is selected until setChecked(true) is called.
     */
    private boolean isChecked = false;

    public int getMbb_id() {
        return mbb_id;
    }

    public void setMbb_id(int mbb_id) {
        this.mbb_id = mbb_id;
    }

    public String getMbb_bankName() {
        return mbb_bankName;
    }

    public void setMbb_bankName(String mbb_bankName) {
        this.mbb_bankName = mbb_bankName;
    }

    public String getMbb_bankCardNO() {
        return mbb_bankCardNO;
    }

    public void setMbb_bankCardNO(String mbb_bankCardNO) {
        this.mbb_bankCardNO = mbb_bankCardNO;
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

    public int getMbb_isDefaultPay() {
        return mbb_isDefaultPay;
    }

    public void setMbb_isDefaultPay(int mbb_isDefaultPay) {
        this.mbb_isDefaultPay = mbb_isDefaultPay;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        // The parameter shares the field's name, so the this qualifier is what makes the
        // assignment reach the field.
        this.isChecked = isChecked;
    }
}
