/*
 * Maps numeric shop type codes to display names and opens the detail screen that matches a shop's
 * type. openShopDetail packs the shop id, name and trade id into a Bundle and passes it, together
 * with the chosen Activity class, to AppUtils.startActivityWithBundle. Both methods use the same
 * type codes, so a new type needs a case in each switch.
 */
package com.garlebex.qysmartcity.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.garlebex.qysmartcity.shop.QY_GroupDetail;
import com.garlebex.qysmartcity.shop.QY_Shop_CommonService;
import com.garlebex.qysmartcity.shop.QY_Shop_Foods_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_LingShou_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceAndRetailShopDetailActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceShopDetailActivity;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 店铺跳转辅助类<br>
 * 实现店铺导航功能
 */
@SuppressLint ({
    "DefaultLocale", "SimpleDateFormat"
})
public final class ShopNavigator
{
    // 图片缓存Bitmap
    private static final Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

    // 图片缓存Drawable
    private static final Map<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();
    
    /**
     * 转化商家类型<BR>
     * 
     * @param shopType
     * @return
     */
    public static String getShopTypeName(int shopType)
    {
        // Codes not listed below, including 0 and negative values, keep the name 其他.
        String result = "其他";
        switch (shopType)
        {
            case 2:
                result = "零售";
                break;
            case 4:
                result = "服务零售";
                break;
            case 1:
                result = "餐饮";
                break;
            case 3:
                result = "服务 ";
                break;
            case 5:
                result = "市场";
                break;
            case 6:
                result = "公共服务";
                break;
            // Codes 255 and 254 name a membership purchase and a store stored-value activity
            // rather than a shop category; openShopDetail has no case for them, so they open the
            // default screen.
            case 255:
                result = "购买会员";
                break;
            case 254:
                result = "店铺储值活动";
                break;
            default:
                break;
        }
        return result;
    }
    

    
    /**
     * 页面跳转<BR>
     * 
     * @param shopId
     * @param shopName
     * @param tradeId
     * @param shopType
     */
    public static void openShopDetail(int shopId, String shopName, int tradeId, int shopType)
    {
        Bundle bundle = new Bundle();
        // Receiving activities read the values under the keys sh_id, sh_name and tr_id.
        bundle.putInt("sh_id", shopId);
        bundle.putString("sh_name", shopName);
        // tradeId is passed as its decimal text. For example, 42 becomes "42".
        bundle.putString("tr_id", tradeId + "");

        // Type 6 and every unlisted type, including 254 and 255, open QY_Shop_CommonService.
        switch (shopType)
        {
            case 2:
                AppUtils.startActivityWithBundle(QY_Shop_LingShou_BusinessInfo_Activity.class, bundle);
                break;
            case 4:
                AppUtils.startActivityWithBundle(QY_Shop_ServiceAndRetailShopDetailActivity.class, bundle);
                break;
            case 1:
                AppUtils.startActivityWithBundle(QY_Shop_Foods_BusinessInfo_Activity.class, bundle);
                break;
            case 3:
                AppUtils.startActivityWithBundle(QY_Shop_ServiceShopDetailActivity.class, bundle);
                break;
            case 6:
                AppUtils.startActivityWithBundle(QY_Shop_CommonService.class, bundle);
                break;
            case 5:
                AppUtils.startActivityWithBundle(QY_GroupDetail.class, bundle);
                break;
            default:
                AppUtils.startActivityWithBundle(QY_Shop_CommonService.class, bundle);
                break;
        }

    }

}
