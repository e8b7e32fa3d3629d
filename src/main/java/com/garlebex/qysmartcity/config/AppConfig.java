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
	 * Built once when the class loads. The trailing separator lets crashDir and qrCodeDir append a
	 * folder name directly, e.g. appDir + "crash" + separator.
	 */
	public static final String appDir = Environment.getExternalStorageDirectory().toString()+
			File.separator+"QYSmartCity"+File.separator;
	//日志，用于用户反馈
	public static final String crashDir=appDir+"crash"+File.separator;
    //二维码地址
	public static final String qrCodeDir=appDir+"myqrcode"+File.separator;
	//*************存储信息end*******************
	
	public static boolean isDebugMode = false;
	public static boolean isNetworkAvailable = false;// 网络是否可用
	public static String searchKeyword = "";// 搜索的关键字
	public static int selectedTabIndex = 0;// 获取tab标签的索引
	public static boolean isFirstRun = true;// 是否第一次进入该程序
    public static boolean isUploading = false;//是否上传照片
    public static boolean isLoadingMore = false;// 是否上拉加载更多
    public static String userAddress = "";//切换的地址
    public static boolean isAutoRefresh = true;
    public static int pageIndex=0;
    //声音
    public static boolean isSoundEnabled=true;

    public static PcaModel pcaModel;//省市区model
    public static PcaModel pcaModelCache;//省市区model缓存
}
