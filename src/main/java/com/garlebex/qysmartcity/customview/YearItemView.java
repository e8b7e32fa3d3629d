/*
 * Inflates the annual-fee year row with no parent, so the root's XML layout_* attributes are not
 * applied.
 */
package com.garlebex.qysmartcity.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garlebex.qysmartcity.R;

/**
 * 年费年份列表项: a row holding rl_card_annualfee_item_year and tv_card_annualfee_item_year.
 */
public class YearItemView {

    public static View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.qy_card_annualfee_item_year, null);
    }
}
