/*
 * Holds one hot-recommended product's ids, main image and long link as public fields, with no
 * accessors.
 */
package com.garlebex.qysmartcity.domain;

public class CargoodsHotRecommendModel {
    public String pd_id; //本地商品ID
    public String tbk_pd_id; //淘宝客商品ID
    public String pd_mainImg; //商品图标
    public String pd_tbklongUrl; //该商品长链接地址
}
