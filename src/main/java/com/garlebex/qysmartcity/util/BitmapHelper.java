/*
 * Hands out one shared BitmapUtils for image loading, created on first request with RGB_565
 * decoding and optional placeholder images.
 */
package com.garlebex.qysmartcity.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.BitmapUtils;

/**
 * 加载图片工具类
 */
public class BitmapHelper {
	private static BitmapUtils bitmapUtils = null;
	
	/**
	 * 获取BitmapUtils 
	 * @param defaultRid 默认显示的图片id
	 */
	public static BitmapUtils getBitmapUtils(Context context,int defaultRid){
		// Only the first call configures it; later context and defaultRid arguments are ignored,
		// and a defaultRid of 0 sets no loading or failure image.
		if(bitmapUtils==null){
			bitmapUtils = new BitmapUtils(context);
			if(defaultRid!=0){
				bitmapUtils.configDefaultLoadingImage(defaultRid);// 默认背景图片
				bitmapUtils.configDefaultLoadFailedImage(defaultRid);// 加载失败图片
			}
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);// 设置图片压缩类型 
		}
		return bitmapUtils;		
	}
}
