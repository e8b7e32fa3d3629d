/*
 * Holds process-wide static settings and state that any class can read and write. lastLocation is
 * set by BaiduLocationHelper after a successful location, and the storage paths are built once, at
 * class load, from the external storage directory.
 */
package com.garlebex.qysmartcity.config;

import android.os.Environment;

import com.baidu.location.BDLocation;
import com.garlebex.qysmartcity.domain.PcaModel;

import java.io.File;

/**
 * App跟配置文件
 */
public class AppConfig {

	//*************存储信息  start****************
	public static BDLocation lastLocation; // 最后一个位置信息

	/**
	 * appDir ends with a separator, so crashDir and qrCodeDir become subfolders such as appDir +
	 * "crash" + separator.
	 */
	public static final String appDir = Environment.getExternalStorageDirectory().toString()+
			File.separator+"QYSmartCity"+File.separator;
	//日志，用于用户反馈
	public static final String crashDir=appDir+"crash"+File.separator;
    //二维码地址
	public static final String qrCodeDir=appDir+"myqrcode"+File.separator;
	//*************存储信息end*******************
	
	public static boolean hasNewVersion = false;// 是否有新版本
	public static boolean isLoggedIn = false;// 是否已登录
	public static String apnProxyHost = "";// APN代理地址
	public static int apnProxyPort = 0;// APN代理端口
	public static boolean isFirstRun = true;// 是否第一次进入该程序
    public static boolean isUploading = false;//是否上传照片
    public static boolean homeNeedsReload = false;// 首页是否需要重新加载
    public static String userAddress = "";//切换的地址
    public static boolean isAutoRefresh = true;
    public static int keySetupMode=0;
    //是否加载头像
    public static boolean avatarNeedsLoad=true;

    public static PcaModel pcaModel;//省市区model
    public static PcaModel pcaModelCache;//省市区model缓存
}
