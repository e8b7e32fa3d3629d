/*
 * Static helpers used across the app: reaching the application context and resources, reading
 * version and device data, setting up a ProgressWebView, launching screens, opening the share
 * dialog, reading phone contacts, and scheduling work on the main thread. Screen launches funnel
 * through startActivitySafely, which uses BaseActivity.activity when it is set and the application
 * context otherwise. Main-thread work goes through the Handler held by QYLifeApplication, and
 * runOnMainThread compares the calling thread's id with the main thread id the application
 * records. The three share methods build a OnekeyShare the same way and fall back to a fixed icon
 * URL when the image fails StringUtils2.isImageUrl.
 */
package com.garlebex.qysmartcity.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.QYLifeApplication;
import com.garlebex.qysmartcity.domain.BusinessShopDetailModel;
import com.garlebex.qysmartcity.domain.ContactModel;
import com.garlebex.qysmartcity.main.ProgressWebViewActivity;
import com.garlebex.qysmartcity.main.QY_AlbumImage_PagerActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 应用相关工具类
 */
public class AppUtils {


    /**
     * The application-wide context from the QYLifeApplication singleton; it is not tied to any
     * screen, so it is usable where no activity is at hand.
     */
    public static Context getContext(){
        return QYLifeApplication.getInstance();
    }

    public static Resources getResources2(){
        return QYLifeApplication.getInstance().getResources();
    }

    /** 通过资源ID,得到一个布局文件对象
     * @param resId 资源ID
     */
    public static View inflateView(int resId) {
        // Inflated against the application context with no parent, so the root view gets no layout
        // params until it is added to a parent.
        return View.inflate(getContext(), resId, null);
    }

    /** 获取应用的版本号 */
    public static String getAppVersionName(Context context) {
        // Returned unchanged when the package lookup fails.
        String versionName = "0";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /** 获取手机型号 */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /** 获取系统版本号 */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /** 设置WebView浏览器 */
    public static void configureWebView(final Context context, ProgressWebView webview, String url, int type) {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Only type 0 enlarges the text; any other value keeps the default size.
        if (type == 0) {
            // 设置字体
            webSettings.setTextSize(WebSettings.TextSize.LARGER);
        }
        // 开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        // getDir creates this private app directory on demand, and its path is reused for the
        // geolocation database.
        String cacheDirPath = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 设置地理位置数据库路径
        webSettings.setGeolocationDatabasePath(cacheDirPath);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true); // 支持放大
        // Pinch zoom stays enabled while the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(false);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 设置下载监听
        webview.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                String contentDisposition, String mimetype,
                long contentLength) {
                // Only http and https downloads go to the system's view intent; a null URL or any
                // other scheme is ignored.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    // 交给系统打开下载链接
                    context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
                }

            }
        });
        // A failing load is logged and swallowed, so the caller carries on with the configured
        // view.
        try {
            webview.loadUrl(url);
        } catch (Exception ex) {
            Log.d("AppUtils", "EX:" + ex.getMessage());
            ex.printStackTrace();
        }
    }


    /**打开WEB 网页*/
    public static void startWebActivity(String url,String title){
        // Passes an empty source, so the receiving screen still gets a "source" extra, with no
        // text in it.
        startWebActivityWithSource(url, title, "");
    }

    /**打开WEB 网页根据资源ID*/
    public static void startWebActivityWithSource(String url,String title,String source) {
        Intent intent = new Intent(getContext(),ProgressWebViewActivity.class);
        intent.putExtra("URL",url);
        intent.putExtra("Title",title);
        // The textSize extra is fixed at 1 for every page opened this way.
        intent.putExtra("textSize",1);
        intent.putExtra("source",source);
        startActivitySafely(intent);
    }


    /**图片浏览*/
    public static void startImagePagerActivity(int index, String[] urlDatas){
        Intent intent = new Intent(getContext(),QY_AlbumImage_PagerActivity.class);
        intent.putExtra("image_urls", urlDatas);
        intent.putExtra("image_index", index);
        startActivitySafely(intent);
    }

    /**启动一个Activity*/
    public static void startActivitySafely(Intent intent){
        // BaseActivity.activity is a static reference to a current screen; when it is null, the
        // application context starts the activity instead.
        BaseActivity act = BaseActivity.activity;
        if(act == null){
            // Android requires FLAG_ACTIVITY_NEW_TASK when a non-activity context starts an
            // activity; setFlags also replaces any flags the caller had set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }else{
            act.startActivity(intent);
        }
    }

    /**启动一个Activity*/
    public static void startActivityWithBundle(Class<?> clazz,Bundle bundle){
        Intent intent = new Intent();
        intent.setClass(getContext(), clazz);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        startActivitySafely(intent);
    }

    /**启动一个Activity （可返回值） */
    public static void startActivityForResultWithBundle(Class<?> clazz,Bundle bundle,int requestCode){
        Intent intent = new Intent();
        intent.setClass(getContext(), clazz);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        // Goes through BaseActivity.activity directly, so that field must be set; unlike
        // startActivitySafely, there is no fallback to the application context.
        BaseActivity.activity.startActivityForResult(intent, requestCode);
    }

    /**分享一个商家信息*/
    public static void shareShop(Context context,BusinessShopDetailModel shopModel){
        // A null model shows a short toast and returns without opening the share dialog.
        if(shopModel==null){
            DialogUtils.showShortToast(context,"无商家数据，暂无法分享");
            return;
        }

        StringBuilder shareContent = new StringBuilder();
        shareContent.append("我正在使用城市门户进行消费，分享给您的商家信息：");
        // Name, address and phone are concatenated as they are, so a null getter appears as the
        // text "null".
        shareContent.append(shopModel.getSh_name()+"    商家地址："+shopModel.getSh_addr()+"    商家电话"+shopModel.getSh_phone()+"   ");
        // The same store link, built from the shop id, is reused below as the title link, share
        // link and site link.
        shareContent.append("下载城市门户客户端，为您提供更多优质贴心服务：http://store.cityportal.example/mbusiness.php?mod=s&s="+shopModel.getSh_id());

        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        // 标题
        oks.setTitle(shareContent.toString());
        // 标题链接
        oks.setTitleUrl("http://store.cityportal.example/mbusiness.php?mod=s&s="+shopModel.getSh_id());
        // 分享文本
        oks.setText(shareContent.toString());
        // 分享图片，商家无图片时使用默认图标
        oks.setImageUrl( StringUtils2.isImageUrl(shopModel.getSh_pic())?shopModel.getSh_pic():"http://files.cityportal.example/smartscity/ic_launcher.png");
        // 分享链接
        oks.setUrl("http://store.cityportal.example/mbusiness.php?mod=s&s="+shopModel.getSh_id() );
        // The site name comes from the app_name string resource of the given context.
        oks.setSite(context.getResources().getString(R.string.app_name) );
        oks.setSiteUrl("http://store.cityportal.example/mbusiness.php?mod=s&s="+shopModel.getSh_id() );
        // 启动分享GUI
        oks.show(context);
    }
    
    
    /**分享文本信息*/
    public static void shareText(Context context,String shareContent,String funURL){
        // The same dialog as shareShop, but the caller supplies the text and the link, and the
        // image is always the default icon.
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        // 标题
        oks.setTitle(shareContent);
        // 标题链接
        oks.setTitleUrl(funURL);
        // 分享文本
        oks.setText(shareContent);
        // 分享图片
        oks.setImageUrl( "http://files.cityportal.example/smartscity/ic_launcher.png");
        // 分享链接
        oks.setUrl(funURL );
        oks.setSite(context.getResources().getString(R.string.app_name) );
        oks.setSiteUrl(funURL );
        // 启动分享GUI
        oks.show(context);
    }
    
    /**分享文本信息和一张图片*/
    public static void shareTextWithImage(Context context,String shareContent,String funURL,String imageUrl){
        // Like shareText, except the caller's image URL is used whenever StringUtils2.isImageUrl
        // accepts it.
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        // 标题
        oks.setTitle(shareContent);
        // 标题链接
        oks.setTitleUrl(funURL);
        // 分享文本
        oks.setText(shareContent);
        // 分享图片，无图片时使用默认图标
        oks.setImageUrl(StringUtils2.isImageUrl(imageUrl)?imageUrl:"http://files.cityportal.example/smartscity/ic_launcher.png");
        // 分享链接
        oks.setUrl(funURL );
        oks.setSite(context.getResources().getString(R.string.app_name) );
        oks.setSiteUrl(funURL );
        // 启动分享GUI
        oks.show(context);
    }

    /**获取手机通讯录联系人列表*/
    public static List<ContactModel> getPhoneContacts(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // 获取手机联系人
        List<ContactModel> contactList = new ArrayList<ContactModel>();
        // Queries the phone-number table, where each row is one number, so a contact with several
        // numbers yields one ContactModel per number.
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null);

        while (phoneCursor.moveToNext()) {
            ContactModel contactModel = new ContactModel();
            //得到联系人名称和手机号码
            String name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            //当手机号码为空的或者为空字段 跳过当前循环
            if (StringUtils.isEmpty(phoneNumber))
                continue;

            contactModel.setName(name);
            contactModel.setPhone(phoneNumber);
            // A ContactModel is created for every row, but only rows with a number reach the list.
            contactList.add(contactModel);
        }
        phoneCursor.close();
        return contactList;
    }
    /**
     * 运行在UI线程中
     * @param runnable
     */
    public static void runOnMainThread(Runnable runnable) {
        //判断当前线程是否为主线程
        if (android.os.Process.myTid() == QYLifeApplication.getMainThreadId()) {
            // Already on the main thread, so the runnable runs synchronously before this method
            // returns.
            runnable.run();
        } else {
            //获取主线程的handler,将runable放到主线程队列中执行
            postToMainThread(runnable);
        }
    }
    public static void postToMainThread(Runnable runnable) {
        // Queued on the application's Handler, so it runs later, after work already in that queue.
        getMainHandler().post(runnable);
    }
    private static Handler getMainHandler() {
        return QYLifeApplication.getHandler();
    }


    /**
     * 提供一个方法让子线程可以延时执行runnable
     *
     * @param runnable,子线程需要执行的内容
     * @param delayMillis,延时时间
     */
    public static void postDelayed2(Runnable runnable, int delayMillis) {
        // Uses the same Handler as postToMainThread, so the runnable runs where posted main-thread
        // work runs, at least delayMillis milliseconds later.
        QYLifeApplication.getHandler().postDelayed(runnable, delayMillis);
    }


    /**
     * 提供一个让子线程可以从主线程的队列里移除runnable的方法
     *
     * @param runnable,需要移除的Runnable
     */
	public static void cancel(Runnable runnable) {
        // Removes only pending posts of this exact Runnable instance from that Handler; a run
        // already in progress is not stopped.
        QYLifeApplication.getHandler().removeCallbacks(runnable);

	}






}
