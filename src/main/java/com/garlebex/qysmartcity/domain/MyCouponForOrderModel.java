/*
 * Holds two coupon lists that start empty instead of null, so a response missing either key still
 * iterates safely. A setter, or Gson given an explicit null, can replace a list with null.
 */
package com.garlebex.qysmartcity.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons usable and not usable for an order. Both lists start empty.
 */
public class MyCouponForOrderModel {
    private List<MyCouponModel> avai_data = new ArrayList<>();
    private List<MyCouponModel> unavai_data = new ArrayList<>();

    public List<MyCouponModel> getAvai_data() {
        return avai_data;
    }

    public void setAvai_data(List<MyCouponModel> avai_data) {
        this.avai_data = avai_data;
    }

    public List<MyCouponModel> getUnavai_data() {
        return unavai_data;
    }

    public void setUnavai_data(List<MyCouponModel> unavai_data) {
        this.unavai_data = unavai_data;
    }
}
