// Stand-in for xUtils 2 BitmapDisplayConfig: the loading/failed images and decode config BitmapUtils uses.
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;

/**
 * Holds only these three settings; the xUtils 2 class also carries bitmap size and animation
 * settings.
 */
public class BitmapDisplayConfig {

    private int loadingImage;
    private int loadFailedImage;
    private Bitmap.Config bitmapConfig;

    public int getLoadingImage() {
        return loadingImage;
    }

    public void setLoadingImage(int loadingImage) {
        this.loadingImage = loadingImage;
    }

    public int getLoadFailedImage() {
        return loadFailedImage;
    }

    public void setLoadFailedImage(int loadFailedImage) {
        this.loadFailedImage = loadFailedImage;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public void setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }
}
