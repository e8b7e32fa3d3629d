/*
 * Sorts ShoppingCartModel objects by sh_id compared as text, then by sht_createTime text when
 * those match.
 */
package com.garlebex.qysmartcity.domain;

import java.util.Comparator;

public class ShoppingCartModelComparator implements Comparator {
    @Override
    public int compare(Object arg0, Object arg1) {
        ShoppingCartModel s1 = (ShoppingCartModel)arg0;
        ShoppingCartModel s2 = (ShoppingCartModel)arg1;
        // Text order puts sh_id 10 before 9, because "1" precedes "9".
        if(Integer.toString(s1.getSh_id()).compareTo(Integer.toString(s2.getSh_id())) == 0)
            return s1.getSht_createTime().compareTo(s2.getSht_createTime());
        else
            return Integer.toString(s1.getSh_id()).compareTo(Integer.toString(s2.getSh_id()));
    }
}
