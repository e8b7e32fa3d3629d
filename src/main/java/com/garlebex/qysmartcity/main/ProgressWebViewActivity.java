/*
 * Hosts a ProgressWebView whose URL, title, page id and text size come from the launching Intent,
 * and turns custom "qysw" links into native payment, bargain-share, product and shop screens. Some
 * external app schemes are swallowed, tel links open the dialer, and every other link is loaded in
 * the same WebView. The back key and the back button both go through handleBack, which walks
 * WebView history before closing the screen. Bargain sharing fetches a share URL through
 * ShopPromotionBLL, receives the reply in handleMsg and builds a SharePopup. ShareSDK results come
 * back as listener calls that post to shareHandler for toasts.
 */
package com.garlebex.qysmartcity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopPromotionBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.customview.SharePopup;
import com.garlebex.qysmartcity.shop.QY_Shop_ProductInfo_Activity;
import com.garlebex.qysmartcity.shop.pay.QY_AliPay;
import com.garlebex.qysmartcity.util.ProgressWebView;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.LogUtils;
import com.garlebex.qysmartcity.util.ShopNavigator;
import com.garlebex.qysmartcity.util.StringUtils2;
import com.garlebex.qysmartcity.wxapi.WXPayEntryActivity;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 应用主界面内打开网页的界面
 */
public class ProgressWebViewActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
    /**webview**/
    @ViewInject(R.id.webview_progresswebview)
    private ProgressWebView webView;
    /**当前网页标题**/
    @ViewInject(R.id.tv_webview_top_title)
    private TextView titleView;
    /**分享按钮**/
    @ViewInject(R.id.ibtn_webview_top_share)
    private ImageButton shareButton;
    /**返回按钮**/
    @ViewInject(R.id.iv_webview_top_back)
    private ImageView backButton;
    /**关闭按钮**/
    @ViewInject(R.id.tv_webview_top_finish)
    private TextView finishButton;
    /**请求的URL**/
    private String url;
    /**当前网页标题**/
    private String pageTitle;
    /** 默认显示字体大小 **/
    private static final int DEFAULT_TEXT_ZOOM = 1;
    /**
     * Read once in initLayout. When it is null, url and pageTitle stay null and textSize stays 0,
     * because initWebView only reads from a non-null bundle.
     */
    private Bundle extras;
    /**
     * Text zoom from the "textSize" extra, or DEFAULT_TEXT_ZOOM when the key is absent; handed to
     * AppUtils.configureWebView.
     */
    private int textSize;
    /**页面的服务器id the id of current page**/
    private int pageId;
    /**首次访问的URL：用于惠淘帮导航**/
    private String initialUrl;
    /**分享回调消息**/
    private static final int SHARE_SUCCESS = 1;
    /**
     * Message codes for shareHandler, alongside SHARE_SUCCESS; a FAIL_SHARE message carries the
     * error text in obj.
     */
    private static final int CANCEL_SHARE = 2;
    private static final int FAIL_SHARE = 3;

    /**请求分享砍价的商品信息**/
    private String cutPriceId;

    /**
     * Set from the sku_name query parameter in handleCutPriceShare and appended to the share title
     * once the share URL arrives in handleMsg.
     */
    private String skuName;

    /**
     * Used as the share image only when StringUtils2.isImageUrl accepts it; otherwise handleMsg
     * falls back to a fixed icon URL.
     */
    private String productPic;

    /**
     * Replaced with a new instance on every showSharePopup call; its close and item listeners
     * dismiss whatever this field holds.
     */
    private SharePopup sharePopup;

    /**
     * Singleton fetched in initData; requestShareInfo points its handler at mHandler, and
     * handleMsg reads sharedCutPriceUrl back from it.
     */
    private ShopPromotionBLL shareInfoApi;

    @Override
    public void initData() {

        shareInfoApi=ShopPromotionBLL.getInstance();
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        // setContentView must run before ViewUtils.inject so the @ViewInject fields resolve to
        // real views; every listener set up below depends on those fields.
        setContentView(R.layout.webview_progresswebview);
        ViewUtils.inject(ProgressWebViewActivity.this);

        //初始化SSDK，进行分享
        ShareSDK.initSDK(this);

        // Must be read before initWebView, which pulls the URL, title and text size from it.
        extras = getIntent().getExtras();
        shareButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        initWebView();
    }


    /**
     * 初始化webview
     */
    private void initWebView() {
        backButton.setOnClickListener(this);
        // 获取传递过来的数据
        if (extras != null) {
            pageId = extras.getInt("ID");
            url = extras.getString("URL");
            pageTitle = extras.getString("Title");
            textSize = extras.getInt("textSize", DEFAULT_TEXT_ZOOM);
        }
        // Keeps the first address because url is overwritten on every intercepted link.
        // onPageFinished and handleBack compare against it or reload it.
        initialUrl = url;

        titleView.setText(pageTitle);

        // 配置webview
        AppUtils.configureWebView(this, webView, url,textSize);

        // 设置自定义的WebViewClient
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadingURL) {
                // Records every intercepted link, including ones handled natively, so
                // shareCurrentPage shares the last link rather than the first page.
                url = loadingURL;
                Uri uri = Uri.parse(loadingURL);
                LogUtils.log("ProgressWebViewActivity", "loadingURL==========================" + loadingURL);
                LogUtils.log("ProgressWebViewActivity", "uri==========================" + uri);
                String scheme = uri.getScheme();
                String host = uri.getHost();
                
                // qysw links are dispatched by host. An unknown host does nothing but is still
                // consumed, because the branch returns true.
                if (scheme.equals("qysw")) {
                    if (host.equals("qyswPay")) {
                        handlePay(uri);
                    } else if (host.equals("qyswCutPriceShare")) {
                        handleCutPriceShare(uri);
                    } else if (host.equals("qyswSecondKillProductInfo")) {
                        openSecondKillProduct(uri);
                    } else if (host.equals("qyswStartBusinessInfo")) {
                        openBusinessInfo(uri);
                    }

                    return true;
                }else if(scheme.equals("tmall")||scheme.equals("taobao")||scheme.equals("tbopen")||scheme.equals("baidumap")){
                    //天猫等外部协议，不做处理
                    return true;
                }else if(scheme.equals("tel")){
                    //拨打电话
                    String mobileNumber=uri.toString().split(":", -1)[1];
                    // split(":", -1)[1] keeps the text between the first and second colon, so
                    // "tel:12345" yields "12345". An empty number is consumed without opening the
                    // dialer. ACTION_DIAL only pre-fills the dialer and does not place the call.
                    if(StringUtils.isNotEmpty(mobileNumber)){
                        Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mobileNumber));
                        startActivity(intent);
                        return true;
                    }

                    return true;
                }else {
                    // Loading the link here and returning true keeps ordinary pages inside this
                    // WebView instead of handing them to another app.
                    view.loadUrl(loadingURL);
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // 帮助惠淘帮返回首页
                if (("惠淘帮".equals(pageTitle)||"积分商城".equals(pageTitle))
                        && url.equals(initialUrl)) {
                    // For these two titles, reaching the initial URL again wipes the history, so
                    // that page becomes the bottom of the stack and the next back press closes the
                    // screen.
                    webView.clearHistory();
                }

                // The close button is shown only when there is history to go back through; with no
                // history, the back button already closes the screen.
                if (webView.canGoBack()) {
                    finishButton.setVisibility(View.VISIBLE);
                } else {
                    finishButton.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * 处理支付逻辑
     *
     * @param uri
     */
    private void handlePay(Uri uri) {
        // Collects the payment parameters from the query string and forwards them to
        // WXPayEntryActivity or QY_AliPay, chosen by payType.
        String payType = uri.getQueryParameter("payType");
        String pj_code = uri.getQueryParameter("pj_code");
        String insteadpay=uri.getQueryParameter("insteadpay");
        String returnUrl=uri.getQueryParameter("return_url");
        //return_url是经过Base64编码的，所以需要解码
        if(StringUtils.isNotEmpty(returnUrl)){
            // return_url arrives Base64-encoded; it is decoded with default flags and the platform
            // charset before being forwarded.
            byte[] param=Base64.decode(returnUrl.getBytes(),Base64.DEFAULT);
            returnUrl=new String(param);
        }

        Bundle bundle = new Bundle();
        bundle.putString("pj_code", pj_code);
        bundle.putString("sourcePage", "ShoppingCart");
        // A missing or empty insteadpay becomes 0; a non-numeric value makes parseInt throw
        // NumberFormatException.
        bundle.putInt("insteadpay", Integer.parseInt(StringUtils.isNotEmpty(insteadpay) ? insteadpay : "0"));
        bundle.putString("return_url", returnUrl);
        //区分来自哪个界面的支付
        bundle.putString("From", "webView");


        //来自微信或支付宝的支付
        if ("weixinpay".equals(payType)) {
            startActivity(WXPayEntryActivity.class, bundle);
        } else if ("alipay".equals(payType)) {
            startActivity(QY_AliPay.class, bundle);
        }

        // Runs for every payType, so an unrecognised type just closes the page without starting a
        // payment screen.
        finish();
    }

    /**
     * 砍价分享逻辑
     *
     * @param uri
     */
    private void handleCutPriceShare(Uri uri) {
        cutPriceId = uri.getQueryParameter("spwc_id");
        skuName = uri.getQueryParameter("sku_name");
        productPic = uri.getQueryParameter("pd_pic");
        // Nothing is requested without spwc_id. sku_name and pd_pic are stored in fields because
        // they are needed later, when handleMsg builds the share.
        if (StringUtils.isNotEmpty(cutPriceId)) {
            requestShareInfo(Integer.parseInt(cutPriceId));
        }
    }

    /**
     * 打开秒杀商品详情
     *
     * @param uri
     */
    private void openSecondKillProduct(Uri uri) {
        String skuId = uri.getQueryParameter("sku_id");
        String shID = uri.getQueryParameter("sh_id");
        String trMode = uri.getQueryParameter("tr_mode");
        String trID = uri.getQueryParameter("tr_id");
        String shtModel = uri.getQueryParameter("sht_model");
        Bundle bundle = new Bundle();
        // Each numeric parameter falls back to "0" when it is missing or empty before parsing;
        // tr_id is forwarded as a raw string.
        bundle.putInt("sku_id", Integer.parseInt(StringUtils.isNotEmpty(skuId) ? skuId : "0"));
        bundle.putInt("sh_id", Integer.parseInt(StringUtils.isNotEmpty(shID) ? shID : "0"));
        bundle.putInt("tr_mode", Integer.parseInt(StringUtils.isNotEmpty(trMode) ? trMode : "0"));
        bundle.putString("tr_id", trID);
        bundle.putInt("sht_model", Integer.parseInt(StringUtils.isNotEmpty(shtModel) ? shtModel : "0"));
        bundle.putString("sht_origin", "normal");
        startActivity(QY_Shop_ProductInfo_Activity.class, bundle);
    }

    /**
     * 打开网点详情
     *
     * @param uri
     */
    protected void openBusinessInfo(Uri uri) {
        /**跳转至商家信息**/
        ShopNavigator.openShopDetail(Integer.parseInt(StringUtils.isNotEmpty(uri.getQueryParameter("sh_id")) ? uri.getQueryParameter("sh_id") : "0"),uri.getQueryParameter("sh_name"),
        		Integer.parseInt(StringUtils.isNotEmpty(uri.getQueryParameter("tr_id")) ? uri.getQueryParameter("tr_id") : "0"),
        		Integer.parseInt(StringUtils.isNotEmpty(uri.getQueryParameter("tr_mode")) ? uri.getQueryParameter("tr_mode") : "0"));
    }


    /**
     * Creates a fresh HttpUtils in the inherited field and shows a progress dialog. It routes the
     * API's reply to mHandler, which delivers it to handleMsg.
     */
    private void requestShareInfo(int spwc_id) {
        httpUtils = new HttpUtils();
        showProcessDialog("获取分享信息", dismiss);
        shareInfoApi.setHandler(mHandler);
        shareInfoApi.requestShareCutPrice(httpUtils, application.getSessionid(), spwc_id);
    }


    @Override
    public void onClick(View v) {
        // Each button routes here by view id; back shares handleBack with the hardware key.
        switch (v.getId()) {
            case R.id.iv_webview_top_back:
                handleBack();
                break;

            case R.id.tv_webview_top_finish:
                finish();
                break;

            case R.id.ibtn_webview_top_share:
                shareCurrentPage();
                break;
            default:
                break;
        }

    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            // Handles the reply to requestShareInfo: it reads sharedCutPriceUrl from the API
            // object and builds the share with the stored skuName and productPic.
            case 18025: {
                String sharedCutPriceUrl = shareInfoApi.sharedCutPriceUrl;
                //调用分享
                showSharePopup("亲们，快来帮我砍价吧~~" + skuName, "城市门户砍价分享",sharedCutPriceUrl, StringUtils2.isImageUrl(productPic) ? productPic : "http://cdn.example/images/app_icon.png");

                break;
            }
            default:
                break;
        }
    }

    /**
     * 分享显示popupWindow
     *
     * @param show_title,显示标题
     * @param title,   分享标题
     * @param titleUrl 分享地址
     */
    private void showSharePopup(final String show_title, final String title, final String titleUrl, final String imageUrl) {


        // A new popup per call; the listeners below close over the share arguments.
        sharePopup = new SharePopup(ProgressWebViewActivity.this);
        sharePopup.setOnCloseClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 销毁弹出框
                sharePopup.dismiss();
            }
        });
        // 设置popwindon选项被点击的事件 监听器
        sharePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item's "ItemText" entry chooses the platform: "微信好友" selects Wechat, and any
                // other item selects WechatMoments.
                HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);// 获取listview被点击item
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(show_title);
                sp.setTitleUrl(titleUrl);
                sp.setText(title);
                sp.setImageUrl(imageUrl);
                sp.setUrl(titleUrl); //微信网页分享必须设置该参数
                // Shared as a web page, so the title, text, image and URL set above go out
                // together.
                sp.setShareType(Wechat.SHARE_WEBPAGE);
                if (item.get("ItemText").equals("微信好友")) {
                    Platform wxPlatform = ShareSDK.getPlatform(Wechat.NAME);
                    wxPlatform.setPlatformActionListener(ProgressWebViewActivity.this);
                    wxPlatform.share(sp);
                } else {
                    Platform wxPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
                    wxPlatform.setPlatformActionListener(ProgressWebViewActivity.this);
                    wxPlatform.share(sp);
                }

                sharePopup.dismiss();
            }
        });

    }


    /**
     * 分享回调监听器
     */
    @Override
    public void onCancel(Platform platform, int action) {
        // Each ShareSDK callback only posts a message; the toasts are shown from shareHandler.
        shareHandler.sendEmptyMessage(CANCEL_SHARE);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // Success is reported only when the platform is Wechat or WechatMoments.
        if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatMoments.NAME)) {
            shareHandler.sendEmptyMessage(SHARE_SUCCESS);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        error.printStackTrace();

        Message message = new Message();
        message.what = FAIL_SHARE;
        // The error message rides in obj and is appended to the failure toast text.
        message.obj = error.getMessage();
        shareHandler.sendMessage(message);
    }

    /**
     * 砍价分享信息
     */
    Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Chooses the toast by message code; any code other than the three share codes shows
            // nothing.
            switch (msg.what) {
                case SHARE_SUCCESS:
                    Toast.makeText(getApplicationContext(), "砍价分享成功", Toast.LENGTH_LONG).show();

                    break;
                case CANCEL_SHARE:
                    Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_LONG).show();
                    break;
                case FAIL_SHARE:
                    Toast.makeText(getApplicationContext(), "分享失败" + msg.obj, Toast.LENGTH_LONG).show();
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键按网页返回逻辑处理，其它按键不处理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed here; other keys return false without reaching the
            // superclass.
            handleBack();
            return true;
        }
        return false;
    }

    @Override
    public void httpUtilsOnDismiss() {

    }

    @Override
    public void clearData() {

    }

    @Override
    public String initTitle() {
        // The header title comes from titleView, which is filled from the "Title" extra.
        return "";
    }

    /**
     * 分享当前网页
     */
    private void shareCurrentPage() {
        StringBuilder sb = new StringBuilder();
        // The message is built before the blank check; it is used only when url is not blank.
        sb.append("示例科技城市门户客户端，为您提供更多优质贴心服务：" + url);
        // 如果有url就分享该地址，否则提示没有可分享的页面
        if (StringUtils.isNotBlank(url)) {
            AppUtils.shareText(ProgressWebViewActivity.this, sb.toString(), url);
        } else {
            showToast("暂无要分享的页面");
        }

    }

    /**
     * 处理返回逻辑
     */
    private void handleBack() {
        // For the two special titles, back reloads initialUrl instead of stepping one page back.
        // onPageFinished then clears history there, so the following back press closes the screen.
        if (webView.canGoBack()) {

            //让惠淘帮和积分商城直接回到初始页面
            if ("惠淘帮".equals(pageTitle)||"积分商城".equals(pageTitle)) {
                webView.loadUrl(initialUrl);
            } else {
                webView.goBack();
            }

        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with ShareSDK.initSDK in initLayout.
        ShareSDK.stopSDK(this);
        super.onDestroy();


    }

}
