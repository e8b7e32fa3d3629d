/*
 * Holds freight settings for one shop: sf_id and sh_id identifiers, with sf_freighFee and
 * sf_orderFeeFree kept as text. No comparison against an order total is done here, so callers
 * parse both Strings to decide a charge.
 */
package com.garlebex.qysmartcity.domain;

public class ShopFreightModel {

    private int sf_id;
    private int sh_id;
    private String sf_freighFee;

    public int getSf_id() {
        return sf_id;
    }

    public void setSf_id(int sf_id) {
        this.sf_id = sf_id;
    }

    public int getSh_id() {
        return sh_id;
    }

    public void setSh_id(int sh_id) {
        this.sh_id = sh_id;
    }

    public String getSf_freighFee() {
        return sf_freighFee;
    }

    public void setSf_freighFee(String sf_freighFee) {
        this.sf_freighFee = sf_freighFee;
    }

    public String getSf_orderFeeFree() {
        return sf_orderFeeFree;
    }

    public void setSf_orderFeeFree(String sf_orderFeeFree) {
        this.sf_orderFeeFree = sf_orderFeeFree;
    }

    private String sf_orderFeeFree;



}
