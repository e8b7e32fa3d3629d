/*
 * Shows a home-page advertisement carousel: a ViewPager whose adapter reports Integer.MAX_VALUE
 * pages and maps each position onto the ad list by modulo, a row of dot indicators, and a Runnable
 * that moves to the next page every 3000 ms. refreshView or setAds supplies the list. When that
 * list is null or empty, the holder falls back to ads parsed from the cached "HomeADS" preference.
 * Both paths set a new adapter, then setupPager jumps to a middle position and starts
 * auto-scrolling, then initDots builds the dots and the page listener. The ads list, the dots
 * array and currentPosition are shared by the adapter, the listener and the scroller.
 */
package com.garlebex.qysmartcity.holder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseHolder;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.domain.Advertisement;
import com.garlebex.qysmartcity.main.ProgressWebViewActivity;
import com.garlebex.qysmartcity.shop.QY_GroupDetail;
import com.garlebex.qysmartcity.shop.QY_Shop_CommonService;
import com.garlebex.qysmartcity.shop.QY_Shop_Foods_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_LingShou_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceAndRetailShopDetailActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceShopDetailActivity;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.PrefsUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The injected layout fields are filled by ViewUtils.inject inside initView, so initView has to
 * run before refreshView or setAds touch them.
 */
public class AdvertisementHolder extends BaseHolder {

    @ViewInject(R.id.rl_main_home_ads)
    private RelativeLayout adsLayout;// 轮播图布局
    @ViewInject(R.id.vp_main_home_ads_images)
    private ViewPager adsPager;// 轮播图广告
    @ViewInject(R.id.ll_main_home_ads_dots)
    private LinearLayout dotsLayout;// 轮播图小圆点指示器

    // 轮播图片数据
    private List<Advertisement> ads;
    // 小圆点图片
    private ImageView dotView;

    // 定义指示广告的小圆点
    private ImageView[] dots;
    //幻灯片自动滚动
    private AutoScroller autoScroller;
    //用于滚动循环的标记
    boolean scrolling;
    //当前的页码
    private int currentPosition = 0;

    @Override
    public void refreshView(Object data) {
        // Unchecked cast: the caller must pass a List<Advertisement> or null, otherwise the holder
        // fails later when it reads elements.
        setAds((List<Advertisement>) data);
    }

    @Override
    public View initView() {
        View view = AppUtils.inflateView(R.layout.qy_fragmenthome_advertisement);
        ViewUtils.inject(this, view);
        return view;
    }

    /**
     * 根据图片信息数组,加载图片,显示广告位
     * @param ads 多张图片
     */
    public void setAds(List<Advertisement> ads) {
        this.ads = ads;
        // A null or empty list does not blank the carousel but goes to loadCachedAds, which may
        // still show older ads.
        if (this.ads != null && this.ads.size() > 0) {
            adsLayout.setVisibility(View.VISIBLE);
            //广告数据设置显示
            adsPager.setAdapter(new AdPagerAdapter());
            // setupPager runs before initDots, so its setCurrentItem happens before the page
            // listener exists; the first dot is still correct because the start position is a
            // multiple of the ad count.
            setupPager();
            initDots();
        } else {
            loadCachedAds();
        }
    }

    /**
     * 从缓存加载广告信息
     */
    public void loadCachedAds() {
        // Hidden first so the carousel stays gone when there is no cached JSON or it parses to no
        // ads.
        adsLayout.setVisibility(View.GONE);
        String json = PrefsUtil.getString2(AppUtils.getContext(), "HomeADS", null);
        if (StringUtils.isNotEmpty(json)) {
            // Replaces the ads field itself, because the adapter, the listener and initDots all
            // read the field rather than a parameter.
            ads = JsonParse.parseGetHomeAdsListRes(json);
            if (ads != null && ads.size() > 0) {
                adsLayout.setVisibility(View.VISIBLE);
                adsPager.setAdapter(new AdPagerAdapter());
                setupPager();
                initDots();
            }
        }
    }

    /**
     * 初始化指示圆点
     */
    private void initDots() {
        //根据广告条数创建指示点
        dots = new ImageView[ads.size()];
        //删除现有指示点
        dotsLayout.removeAllViews();
        // removeAllViews above keeps repeated calls from stacking dots. One dot is created per ad,
        // and only index 0 starts selected, to match the ad shown at the start position.
        for (int i = 0; i < ads.size(); i++) {
            dotView = new ImageView(AppUtils.getContext());
            dots[i] = dotView;
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.selectedflag);
            } else {
                dots[i].setBackgroundResource(R.drawable.unselectedflag);
            }
            dotsLayout.addView(dotView);
        }
        // 实现图片滑动效果,显示小圆点
        adsPager
            .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int currentItem) {
                    // Pager positions run far beyond the list, so they are reduced to an ad index;
                    // e.g. with 5 ads, position 10003 gives dot 3.
                    currentItem = currentItem % ads.size();
                    // 改变小圆点
                    dots[currentPosition]// 原点颜色切换成透明色
                        .setBackgroundResource(R.drawable.unselectedflag);
                    dots[currentItem]// 设置背景颜色
                        .setBackgroundResource(R.drawable.selectedflag);
                    // Remembered so the next selection knows which dot to switch back to
                    // unselected.
                    currentPosition = currentItem;
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
    }

    // 轮播图Adapter,加载ImagView实现轮播
    class AdPagerAdapter extends PagerAdapter {

        //view实例缓存队列
        LinkedList<ImageView> recycled = new LinkedList<ImageView>();

        /**
         * Reports Integer.MAX_VALUE pages so the user can keep swiping in both directions from the
         * middle start; instantiateItem turns each position back into an ad index.
         */
        @Override
        public int getCount() {
            // 支持无限循环
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page object returned by instantiateItem is the ImageView itself, so identity
            // comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView view = (ImageView) object;
            // Destroyed pages are queued for reuse instead of dropped, so only a handful of
            // ImageViews exist despite the huge page count.
            recycled.add(view);
            container.removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // 实际广告下标
            final int pos = position % ads.size();

            ImageView view;
            // A recycled view is reused before inflating a new one; the image and click listener
            // are reset below, so nothing from its previous page remains.
            if (recycled.size() > 0) {
                view = recycled.remove(0);
            } else {
                view = (ImageView) AppUtils
                    .inflateView(
                        R.layout.qy_fragmenthome_ads_item);
            }
            // 设置属性
            bitmapUtils.display(view,
                ads.get(pos).getEc_imgSrc());
            // The view was removed from the container in destroyItem, so it can be added again
            // here.
            container.addView(view);
            // A new listener is set on every instantiation, replacing any listener left on a
            // recycled view. It captures pos, so a click opens the ad this page currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Advertisement advertisement = ads.get(pos);
                    // Only open types 1 and 2 act; any other value makes the click do nothing.
                    switch (advertisement.getEc_openType()) {
                        case 1:// 内部链接
                            Intent intent = new Intent(AppUtils.getContext(), ProgressWebViewActivity.class);
                            intent.putExtra("URL", advertisement.getEc_href());
                            intent.putExtra("Title", advertisement.getEc_title());
                            AppUtils.startActivitySafely(intent);
                            break;
                        case 2:// 进入商家
                            int tr_model = advertisement.getTr_model();
                            // Every shop screen gets the same bundle holding the ad's sh_id and
                            // tr_id; only the target activity changes.
                            Bundle bundle = new Bundle();
                            bundle.putInt("sh_id", advertisement.getSh_id());
                            bundle.putString("tr_id", advertisement.getTr_id());
                            // tr_model chooses the shop screen; values outside 1 to 6 open the
                            // same screen as 4.
                            switch (tr_model) {
                                case 1://网上订餐
                                    // 进入网上订餐界面
                                    AppUtils.startActivityWithBundle(
                                            QY_Shop_Foods_BusinessInfo_Activity.class,
                                            bundle);
                                    break;
                                case 2://商品零售
                                    // 进入商品零售界面
                                    AppUtils
                                            .startActivityWithBundle(
                                                    QY_Shop_LingShou_BusinessInfo_Activity.class,
                                                    bundle);
                                    break;
                                case 3:
                                    // 进入服务型商家
                                    AppUtils
                                            .startActivityWithBundle(
                                                    QY_Shop_ServiceShopDetailActivity.class,
                                                    bundle);
                                    break;
                                case 4:// 非服务型商家
                                    // 进入非服务型商家
                                    AppUtils
                                            .startActivityWithBundle(
                                                    QY_Shop_ServiceAndRetailShopDetailActivity.class,
                                                    bundle);
                                    break;
                                case 5:
                                    // 进入商家界面
                                    AppUtils.startActivityWithBundle(
                                            QY_GroupDetail.class,
                                            bundle);
                                    break;
                                case 6://常用服务
                                    // 常用服务
                                    AppUtils.startActivityWithBundle(
                                            QY_Shop_CommonService.class,
                                            bundle);
                                    break;
                                default:
                                    AppUtils
                                            .startActivityWithBundle(
                                                    QY_Shop_ServiceAndRetailShopDetailActivity.class,
                                                    bundle);
                            }
                            break;
                    }
                }
            });

            return view;
        }
    }

    //循环滚动器
    private class AutoScroller implements Runnable {

        @Override
        public void run() {
            if (scrolling) {
                // Cancelling before reposting keeps at most one pending run of this Runnable.
                AppUtils.cancel(this);

                // Moving one past the current item needs no wrap-around because the count is
                // Integer.MAX_VALUE; the resulting onPageSelected updates the dots.
                int pos = adsPager.getCurrentItem() + 1;
                //setCurrentItem也会触发pageChange事件
                adsPager.setCurrentItem(pos);

                // Reposting itself makes the loop continue every 3000 ms until stop clears the
                // flag.
                AppUtils.postDelayed2(this, 3000);
            }
        }

        public void start() {
            // Only the first start after a stop does anything, so a stray ACTION_UP without a
            // prior ACTION_DOWN does not reset the delay.
            if (!scrolling) {
                AppUtils.cancel(this);
                scrolling = true;
                AppUtils.postDelayed2(this, 3000);
            }
        }

        public void stop() {
            if (scrolling) {
                scrolling = false;
                AppUtils.cancel(this);
            }
        }
    }

    // 在viewpager中初始化循序滚动
    private void setupPager() {
        // Starting at ads.size()*2000 puts the pager far from position 0 so swiping backwards
        // works. Because it is a multiple of the count, the first ad shows; e.g. 5 ads start at
        // 10000, and 10000 % 5 = 0.
        adsPager.setCurrentItem(ads.size() * 2000); //起始位置放在中间,可向两侧滑动
        //添加OnTouch()事件
        adsPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Auto-scrolling pauses while a finger is down and resumes on release or cancel,
                // so it does not fight a manual swipe.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        autoScroller.stop();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        autoScroller.start();
                        break;
                }
                // Returning false leaves the event unconsumed so the ViewPager still performs the
                // swipe.
                return false;
            }
        });

        // The scroller is created here, after the touch listener refers to it; the listener only
        // dereferences it on a later touch.
        autoScroller = new AutoScroller();
        autoScroller.start();
    }
}
