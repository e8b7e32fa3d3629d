/*
 * Builds the member-center screen, switching between a logged-in layout filled from a cached
 * UserMode and a logged-out layout that offers login and register. On every resume, if
 * AppConfig.isLoggedIn is set, it asks MemberBLL for member details, and the reply comes back
 * through fHandler into handleMsg. A success caches the user for an hour and renders it. A failure
 * unbinds the GeTui push registration and falls back to the logged-out view, which also clears the
 * session id, the phone number and the cached user. One onClick switch routes every tap by view
 * id, and the unread-message badge is recomputed from the local push database on each resume.
 */
package com.garlebex.qysmartcity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.api.PushBLL;
import com.garlebex.qysmartcity.base.BaseFragment;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.customview.CircleImageView;
import com.garlebex.qysmartcity.domain.UserMode;
import com.garlebex.qysmartcity.main.QY_AboutPinShengHuoActivity;
import com.garlebex.qysmartcity.main.QY_QianYanShare;
import com.garlebex.qysmartcity.main.QY_UserData;
import com.garlebex.qysmartcity.me.LoginActivity;
import com.garlebex.qysmartcity.me.MySafeActivity;
import com.garlebex.qysmartcity.me.QY_CollectBusinessList;
import com.garlebex.qysmartcity.me.QY_MainMe_SetUpActivity;
import com.garlebex.qysmartcity.me.QY_MyCouponList;
import com.garlebex.qysmartcity.me.QY_MyShopStoredList;
import com.garlebex.qysmartcity.me.QY_RegisterActivity;
import com.garlebex.qysmartcity.me.yibao.Card_AnnualFeeActivity;
import com.garlebex.qysmartcity.me.yibao.QY_BankCardList;
import com.garlebex.qysmartcity.push.PushPreferences;
import com.garlebex.qysmartcity.push.QYMessage;
import com.garlebex.qysmartcity.pushdb.PushMessageDao;
import com.garlebex.qysmartcity.shop.QY_ShopUserAddressListActivity;
import com.garlebex.qysmartcity.shop.marketingtools.QY_CutPriceSharedList;
import com.garlebex.qysmartcity.shop.orderbill.QY_Shop_OrderListActivity;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.BitmapHelper2;
import com.garlebex.qysmartcity.util.CacheStore;
import com.garlebex.qysmartcity.util.PrefsUtil;
import com.garlebex.qysmartcity.util.StringUtils2;
import com.zkw.qyeasechatui.ui.QYChatLoginActivity;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class FragmentMe extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.rl_main_me_Share)
    private RelativeLayout shareLayout;// 分享

    @ViewInject(R.id.rl_main_me_minSheng)
    private RelativeLayout minShengLayout;// 民生服务

    @ViewInject(R.id.ll_main_me_SuperA)
    private LinearLayout superALayout;// 超级A功能

    @ViewInject(R.id.rl_main_me_aboutSmartCity)
    private RelativeLayout aboutLayout;// 关于我们功能

    @ViewInject(R.id.rl_main_me_LianSuo)
    private RelativeLayout chainStoredLayout;// 储值连锁店

    @ViewInject(R.id.iv_main_me_LianSuo)
    private ImageView chainStoredIcon;// 会员中心储值连锁店图标

    @ViewInject(R.id.rl_main_me_jinV)
    private RelativeLayout jinVLayout;// 金V功能

    @ViewInject(R.id.iv_main_me_jinV)
    private ImageView jinVIcon;// 会员中心金V图标

    @ViewInject(R.id.rl_main_me_myManager)
    private RelativeLayout myManagerLayout;// 我的专属客户经理

    @ViewInject(R.id.tv_main_me_myManager)
    private TextView myManagerText;// 我的专属客户经理

    @ViewInject(R.id.fl_main_me_message)
    private FrameLayout messageLayout;// 消息

    @ViewInject(R.id.ibtn_main_me_message)
    private ImageButton messageButton;// 消息icon

    /**
     * Badge container for the message icon; refreshMessageBadge hides it first and shows it only
     * when the unread total is above zero.
     */
    @ViewInject(R.id.rl_main_me_message_notReadCount)
    private RelativeLayout unreadLayout;
    /**
     * Created in initData against the hosting activity and queried only by refreshMessageBadge.
     */
    private PushMessageDao unreadMessageDao;

    /**
     * Shared instance from getInstance; its handler is reset to fHandler before each unbind call,
     * so the reply reaches this fragment.
     */
    private PushBLL pushBindRequest;// 推送设备绑定请求
    /**
     * Shared instance from getInstance; after a successful fetch its userMode field holds the
     * member read in handleMsg.
     */
    private MemberBLL userInfoRequest;

    private View rootView;
    @ViewInject(R.id.ll_main_me_userLoginCardInfo)
    private LinearLayout loginCardLayout; // 登录卡片

    @ViewInject(R.id.qy_tv_main_me_nickName)
    private TextView nickNameText; // 姓名

    @ViewInject(R.id.ll_main_me_userImg)
    private LinearLayout userImgLayout;// 头像布局

    @ViewInject(R.id.qy_iv_main_me_userImage)
    private CircleImageView userImage; // 头像

    @ViewInject(R.id.ll_main_me_collectShopNum)
    private LinearLayout collectShopLayout;// 收藏的商家

    @ViewInject(R.id.tv_main_me_collectShopNum)
    private TextView collectShopNumText; // 收藏的商家

    @ViewInject(R.id.ll_main_me_footmark)
    private LinearLayout footmarkLayout;// 我的足迹

    @ViewInject(R.id.tv_main_me_footmarkNum)
    private TextView footmarkNumText;// 我的足迹

    @ViewInject(R.id.rl_main_me_mySafe)
    private RelativeLayout mySafeLayout;// 我的安全中心

    @ViewInject(R.id.rl_main_me_shopUserAddress)
    private RelativeLayout shopUserAddressLayout;// 收货地址设置

    @ViewInject(R.id.ll_main_me_register)
    private LinearLayout registerLayout;// 注册

    @ViewInject(R.id.ll_main_me_login)
    private LinearLayout loginLayout;// 登录入口

    @ViewInject(R.id.ll_main_me_quit)
    private LinearLayout quitLayout; // 退出登录

    @ViewInject(R.id.rl_main_me_myOrder)
    private RelativeLayout myOrderLayout; // 我的订单

    @ViewInject(R.id.rl_main_me_myBankCard)
    private RelativeLayout myBankCardLayout; // 我的银行卡

    @ViewInject(R.id.rl_main_me_ShopStored)
    private RelativeLayout shopStoredLayout; // 在线储值

    @ViewInject(R.id.rl_main_me_myCoupon)
    private RelativeLayout myCouponLayout; // 我的抵用券

    @ViewInject(R.id.rl_main_me_myCutPrice)
    private RelativeLayout myCutPriceLayout; // 我的砍价

    @ViewInject(R.id.ll_main_me_point)
    private LinearLayout pointLayout; // 积分

    @ViewInject(R.id.tv_main_me_point)
    private TextView pointText; // 会员积分

    @ViewInject(R.id.tv_main_me_vipLevel)
    private TextView vipLevelText; // vip会员

    @ViewInject(R.id.tv_main_me_annualFee)
    private TextView annualFeeText; // 缴费

    @ViewInject(R.id.ll_main_me_set)
    private LinearLayout setLayout; // 设置

    @ViewInject(R.id.rl_main_me_chat)
    private RelativeLayout chatLayout; // 在线聊天

    @ViewInject(R.id.rl_main_me_shop)
    private RelativeLayout shopLayout;// 申领商家

    /**
     * Starts true so the first member load shows a progress dialog. The first success sets it to
     * false, and later resumes of this fragment instance then reload silently, even after a logout
     * and a new login.
     */
    private boolean showLoadingDialog = true;

    @Override
    public void initData() {
        // Request objects and the DAO are set up here; loadMemberInfo, registerPush and
        // refreshMessageBadge all dereference them.
        userInfoRequest = MemberBLL.getInstance();
        pushBindRequest = PushBLL.getInstance();
        unreadMessageDao = new PushMessageDao(getActivity());
    }

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.qy_fragment_me, container, false);
        // Fills every @ViewInject field from rootView; initUI and the show methods dereference
        // those fields, so injection must happen before they run.
        ViewUtils.inject(this, rootView);

        return rootView;
    }

    @Override
    public void initUI() {
        // Every clickable view shares this fragment as listener, and onClick tells them apart by
        // view id.
        collectShopLayout.setOnClickListener(this);// 收藏商家
        footmarkLayout.setOnClickListener(this);// 我的足迹
        myOrderLayout.setOnClickListener(this); // 购物车订单
        myBankCardLayout.setOnClickListener(this); // 我的银行卡
        shopStoredLayout.setOnClickListener(this); // 在线储值
        myCouponLayout.setOnClickListener(this); // 我的抵用券
        mySafeLayout.setOnClickListener(this); // 我的安全中心
        shopUserAddressLayout.setOnClickListener(this); // 收货地址设置
        annualFeeText.setOnClickListener(this); // 缴费
        myCutPriceLayout.setOnClickListener(this); // 我的砍价
        superALayout.setOnClickListener(this); // 超级A储值
        chainStoredLayout.setOnClickListener(this); // 储值连锁店
        jinVLayout.setOnClickListener(this); // 我团购的金V证书
        registerLayout.setOnClickListener(this);// 注册
        loginLayout.setOnClickListener(this);// 未登录，链接到login登录
        quitLayout.setOnClickListener(this);// 退出登录
        userImgLayout.setOnClickListener(this);
        userImage.setOnClickListener(this);
        setLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        minShengLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        myManagerLayout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The login flag alone decides whether to fetch; the logged-out branch also wipes any
        // leftover session id, phone number and cached user.
        if (AppConfig.isLoggedIn) {
            loadMemberInfo();
        } else {
            showLoggedOutView();
        }

        // Runs in both login states; personal messages are added to the count only when logged in.
        refreshMessageBadge();
    }


    /**
     * 调用接口获取用户信息
     */
    private void loadMemberInfo() {
        // A fresh HttpUtils is stored in the inherited httpUtils field for each request.
        httpUtils = new HttpUtils();
        if (showLoadingDialog) {
            showProcessDialog("加载会员信息", dismiss);
        }
        // The handler must be set before getMemberDetail so its reply message is delivered to
        // handleMsg here.
        userInfoRequest.setHandler(fHandler);
        userInfoRequest.getMemberDetail(httpUtils, application.getSessionid(), application.getPhoneno());
    }

    // 解除本机的推送绑定
    private void registerPush() {
        // Unbinds only when a GeTui registration is recorded locally and a session id is still
        // present; otherwise no request is sent.
        if (PushPreferences.isBound(getActivity(), "GeTui") && StringUtils.isNotEmpty(application.getSessionid())) {
            // The ids are read from the stored registration map under push_user_id and
            // push_channel_id; a missing key yields null, which is passed straight to unbindPush.
            Map<String, String> push = PushPreferences.getRegistrationInfo(getActivity(), "GeTui");

            httpUtils = new HttpUtils();
            pushBindRequest.setHandler(fHandler);
            pushBindRequest.unbindPush(httpUtils, application.getSessionid(), push.get("push_user_id"), push.get("push_channel_id"));
        }
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        // Only the two member-detail reply codes are handled; any other code is left to the base
        // class.
        switch (msg.what) {
            case 40033://获取会员信息成功
                // From now on the loading dialog is skipped on reloads.
                showLoadingDialog = false;
                final UserMode bean = userInfoRequest.userMode;
                // Must precede showLoggedInView, which reads the member back from the "UserMode"
                // cache key instead of using bean directly.
                mCache.put("UserMode", bean, mCache.TIME_HOUR);
                showLoggedInView();

                break;
            case 40034://未获取到会员信息，按未登录处理

                // Runs before showLoggedOutView because registerPush needs the session id that
                // showLoggedOutView then clears.
                registerPush();

                showLoggedOutView();
                break;
            default:
                break;
        }
    }

    @Override
    public void fragmentChangePage(int position) {

    }

    @Override
    public void requestData() {
    }

    private void refreshMessageBadge() {
        // Hidden first so the badge disappears when everything has been read since the last
        // resume.
        unreadLayout.setVisibility(View.GONE);

        // Message types 1 and 2 are counted with an empty owner, and type 3 with the user's phone
        // number. For example, 2 of type 1, 0 of type 2 and 1 personal give 3, so the badge shows.
        int sysBadge = unreadMessageDao.countUnread(1, "");
        int inducementBadge = unreadMessageDao.countUnread(2, "");
        int unreadCount = sysBadge + inducementBadge;
        if (AppConfig.isLoggedIn) {
            unreadCount += unreadMessageDao.countUnread(3, application.getPhoneno());
        }
        if (unreadCount > 0) {
            unreadLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The extras bundle is filled only by the collect and footmark cases; the other cases
        // ignore it.
        Bundle extras = new Bundle();
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_main_me_mySafe:
                startActivityConfirmLogin(MySafeActivity.class);
                break;
            // The message frame and its inner button both open the message list, with no login
            // check.
            case R.id.fl_main_me_message:
            case R.id.ibtn_main_me_message:
                startActivity(new Intent(getActivity(), QYMessage.class));
                break;
            case R.id.ll_main_me_set:
                startActivityConfirmLogin(QY_MainMe_SetUpActivity.class);
                break;
            case R.id.ll_main_me_quit://退出登录
                // Unbinds push first, while the session id is still set, then clears login state,
                // the cached user, the lockOfPwd preference and the session fields.
                // showLoggedOutView repeats the same resets.
                registerPush();

                AppConfig.isLoggedIn = false;

                CacheStore.getInstance(getActivity()).remove("UserMode");

                PrefsUtil.putString2(getActivity(), "lockOfPwd", "");
                application.setSessionid("");
                application.setPhoneno("");

                showLoggedOutView();
                break;
            case R.id.ll_main_me_register:
                startActivity(QY_RegisterActivity.class);
                break;

            case R.id.ll_main_me_login:
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_main_me_userImg:
            case R.id.qy_iv_main_me_userImage:
                // A tap on the avatar while logged out does nothing.
                if (AppConfig.isLoggedIn) {
                    startActivityConfirmLogin(QY_UserData.class);
                }
                break;
            case R.id.tv_main_me_annualFee://缴费
                startActivityConfirmLogin(Card_AnnualFeeActivity.class);
                break;
            case R.id.ll_main_me_collectShopNum://收藏商家
                // Collect and footmark open the same list activity, told apart by ComeType: 1 for
                // collected shops, 2 for footmarks.
                extras.putInt("ComeType", 1);
                startActivityConfirmLogin(QY_CollectBusinessList.class, extras);
                break;
            case R.id.ll_main_me_footmark://我的足迹
                extras.putInt("ComeType", 2);
                startActivityConfirmLogin(QY_CollectBusinessList.class, extras);
                break;
            case R.id.rl_main_me_myOrder://购物车订单
                startActivityConfirmLogin(QY_Shop_OrderListActivity.class);
                break;
            case R.id.rl_main_me_myBankCard://我的银行卡
                startActivityConfirmLogin(QY_BankCardList.class);
                break;
            case R.id.rl_main_me_ShopStored://在线储值
                startActivityConfirmLogin(QY_MyShopStoredList.class);
                break;
            case R.id.rl_main_me_LianSuo://储值连锁店
                // These web entries append the current session id as a query parameter, with the
                // goto value choosing the page; they do not go through startActivityConfirmLogin.
                AppUtils.startWebActivity("https://shop.citylife.example" +
                                "/member.php?mod=login&action=session_loginsubmit&sessionid=" + application.getSessionid()
                                + "&goto=chain_stored"
                        , "储值连锁店");
                break;
            case R.id.rl_main_me_jinV://我团购的金V
                AppUtils.startWebActivity("https://shop.citylife.example" +
                                "/member.php?mod=login&action=session_loginsubmit&sessionid=" + application.getSessionid()
                                + "&goto=groupbuy_jinvcard"
                        , "我团购的金V资格");
                break;
            case R.id.ll_main_me_SuperA://超级A储值
                AppUtils.startWebActivity("https://shop.citylife.example" +
                        "/member.php?mod=supera_info&sessionid=" + application.getSessionid() + "&from=app", "超级A储值");
                break;
            case R.id.rl_main_me_myCoupon://我的抵用券
                startActivityConfirmLogin(QY_MyCouponList.class);
                break;
            case R.id.rl_main_me_myCutPrice://我的砍价
                startActivityConfirmLogin(QY_CutPriceSharedList.class);
                break;
            case R.id.rl_main_me_shopUserAddress://收货地址设置
                startActivityConfirmLogin(QY_ShopUserAddressListActivity.class);
                break;
            case R.id.rl_main_me_minSheng:
                AppUtils.startWebActivity(" http://shop.citylife.example/mbusiness.php?mod=minshengfuwu",
                        "民生服务");
                break;
            case R.id.rl_main_me_chat:
                startActivity(new Intent(getActivity(), QYChatLoginActivity.class));
                break;
            case R.id.rl_main_me_shop:
                String shopUrl = "http://www.citylife.example/csxft_wap/index.html";
                AppUtils.startWebActivity(shopUrl, "申领商家");
                break;
            case R.id.rl_main_me_myManager://点击拨打客户经理电话
                // Reads the member through mCache into the inherited userMode field. ACTION_DIAL
                // only opens the dialer prefilled with the manager's number; nothing happens when
                // no member is cached or the number is blank.
                userMode = (UserMode) mCache.getAsObject("UserMode");
                if (userMode != null && StringUtils.isNotBlank(userMode.getSm_phoneno())) {
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + userMode.getSm_phoneno()));
                    startActivity(phoneIntent);
                }
                break;
            case R.id.rl_main_me_Share:
                startActivity(QY_QianYanShare.class);
                break;
            case R.id.rl_main_me_aboutSmartCity:
                startActivity(QY_AboutPinShengHuoActivity.class);
                break;
            default:
                break;
        }

    }


    /**
     * 显示登录后的view
     */
    private void showLoggedInView() {
        // Optional entries are hidden first and then re-shown from the cached member's fields, so
        // entries from an earlier account do not carry over.
        loginCardLayout.setVisibility(View.VISIBLE);

        nickNameText.setVisibility(View.VISIBLE);
        pointLayout.setVisibility(View.VISIBLE);
        quitLayout.setVisibility(View.VISIBLE);
        registerLayout.setVisibility(View.GONE);
        loginLayout.setVisibility(View.GONE);
        setLayout.setVisibility(View.VISIBLE);
        annualFeeText.setVisibility(View.VISIBLE);
        superALayout.setVisibility(View.GONE);
        jinVLayout.setVisibility(View.GONE);
        jinVIcon.setVisibility(View.GONE);
        chainStoredLayout.setVisibility(View.GONE);
        chainStoredIcon.setVisibility(View.GONE);

        // If nothing is cached under "UserMode", the texts and the avatar keep their previous
        // values.
        UserMode _bean = (UserMode) CacheStore.getInstance(getActivity()).getAsObject("UserMode");
        if (_bean != null) {
            nickNameText.setText(_bean.getMe_nickname());
            String headUrl = _bean.getMe_head();
            // The avatar is loaded once per login; showLoggedOutView sets the flag back to true so
            // the next login reloads it.
            if (AppConfig.avatarNeedsLoad) {
                BitmapHelper2.loadAvatar(getActivity(), userImage, headUrl);
                AppConfig.avatarNeedsLoad = false;
            }

            // 收藏商家 ,足迹数
            collectShopNumText.setText(_bean.getCollect_shop_num() + "");

            // The footmark count is derived from the cache by StringUtils2.shopIdCount rather than
            // read from the member object.
            footmarkNumText.setText(StringUtils2.shopIdCount(mCache) + "");

            // 账户积分
            pointText.setText("积分" + _bean.getMe_point());

            // This method only ever shows the manager row; hiding it is left to showLoggedOutView.
            if (StringUtils.isNotEmpty(_bean.getSm_phoneno())) {
                myManagerLayout.setVisibility(View.VISIBLE);
                myManagerText.setText(_bean.getSm_username());
            }
            //申领商家入口控制
            if(_bean.getMe_id() == 0) {
                // The apply-for-shop entry is shown only when the member id is 0.
                shopLayout.setVisibility(View.VISIBLE);
            }else{
                shopLayout.setVisibility(View.GONE);
            }
            String superaMoney = _bean.getMe_money();
            // A non-blank, non-numeric balance makes parseDouble throw NumberFormatException. For
            // example, "12.50" shows the entry, while "0" leaves it hidden.
            if (StringUtils.isNotBlank(superaMoney) && Double.parseDouble(superaMoney) > 0)
                superALayout.setVisibility(View.VISIBLE);

            if (StringUtils.isNotEmpty(_bean.getGroupbuy_jinv())) {
                jinVLayout.setVisibility(View.VISIBLE);
                jinVIcon.setVisibility(View.VISIBLE);
            }

            if (StringUtils.isNotEmpty(_bean.getChain_stored())) {
                chainStoredLayout.setVisibility(View.VISIBLE);
                chainStoredIcon.setVisibility(View.VISIBLE);
            }
            // Levels 1 to 3 set a label; any other value leaves the previous label text in place.
            switch (_bean.getMe_level()) {
                case 1:
                    vipLevelText.setText("普通会员");
                    break;
                case 2:
                    vipLevelText.setText("银V会员");
                    break;
                case 3:
                    vipLevelText.setText("金V会员");
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 显示未登录状态下的view
     */
    private void showLoggedOutView() {
        // Resets every per-user view to its logged-out state, including a zero collect count and
        // an empty level label.
        loginCardLayout.setVisibility(View.GONE);
        userImage.setImageResource(R.drawable.qy_default_userhead_icon);
        AppConfig.avatarNeedsLoad = true;// 下次登录重新加载头像
        nickNameText.setVisibility(View.GONE);
        pointLayout.setVisibility(View.GONE);
        quitLayout.setVisibility(View.GONE);
        registerLayout.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.VISIBLE);
        setLayout.setVisibility(View.GONE);
        shopLayout.setVisibility(View.VISIBLE);
        annualFeeText.setVisibility(View.GONE);
        collectShopNumText.setText("0");
        vipLevelText.setText("");
        superALayout.setVisibility(View.GONE);
        shopLayout.setVisibility(View.GONE);
        myManagerLayout.setVisibility(View.GONE);
        jinVLayout.setVisibility(View.GONE);
        jinVIcon.setVisibility(View.GONE);
        chainStoredLayout.setVisibility(View.GONE);
        chainStoredIcon.setVisibility(View.GONE);

        // Besides the views, this clears login state, the cached user, the lockOfPwd preference,
        // the session id and the phone number, so the failed-fetch path in handleMsg acts as a
        // full logout.
        AppConfig.isLoggedIn = false;
        CacheStore.getInstance(getActivity()).remove("UserMode");
        PrefsUtil.putString2(getActivity(), "lockOfPwd", "");
        application.setSessionid("");
        application.setPhoneno("");
    }

@Override
public void httpUtilsOnDismiss() {
	
}
}
