package com.garlebex.qysmartcity.domain;

/**
 * A promotion entry on the home page. iconRes is a drawable id and titleColor a color resource id.
 */
public class HomePromotionModel {
    private String title;
    private String subTitle;
    private int iconRes;
    private int titleColor;
    private String url;

    public HomePromotionModel(String title, String subTitle, int iconRes, int titleColor, String url) {
        this.title = title;
        this.subTitle = subTitle;
        this.iconRes = iconRes;
        this.titleColor = titleColor;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public String getUrl() {
        return url;
    }
}
