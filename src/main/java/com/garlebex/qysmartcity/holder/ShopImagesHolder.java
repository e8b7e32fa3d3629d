/*
 * Builds and fills the shop-detail block that shows store photos. initView inflates the layout,
 * injects the annotated views and registers this holder as the click listener for the show-more
 * and pay rows. refreshView or showImages then puts up to four photos in the grid while keeping
 * every photo address in imageUrls, which both grid taps and the show-more row use to open the
 * image pager. setShopInfo stores the shop id and phone that the pay row puts into the web page
 * address, so it must run before that row is tapped.
 */
package com.garlebex.qysmartcity.holder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.ShopImageAdapter;
import com.garlebex.qysmartcity.base.BaseHolder;
import com.garlebex.qysmartcity.domain.Sh_ImageItemModel;
import com.garlebex.qysmartcity.main.ProgressWebViewActivity;
import com.garlebex.qysmartcity.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：商家详情——店内图片
 */
public class ShopImagesHolder extends BaseHolder implements View.OnClickListener
{
    @ViewInject(R.id.gv_shop_businessinfo_dianneiImages)
    private GridView imageGrid;// 店内图片展示

    @ViewInject(R.id.tv_shop_businessinfo_dianNeiImagesCount)
    private TextView imagesCountText;// 店内图片数量
    @ViewInject(R.id.ll_shop_businessinfo_showMoreShopImages)
    private LinearLayout showMoreLayout;// 查看更多图片
    @ViewInject(R.id.tv_shop_businessinfo_noImages)
    private TextView noImagesText;
    @ViewInject(R.id.ll_shop_businessinfo_iWantPay)
    private LinearLayout payLayout;

    private int shopId;// 店铺ID
    private String phone;// 用户手机号

    private ShopImageAdapter imageAdapter;// 图片展示的Adapter

    /**
     * Holds every photo address, not just the previews; null until the first non-empty list is
     * shown.
     */
    private String[] imageUrls;// 所有图片的地址

    @Override
    public void refreshView(Object data) {
        // data must be a List of Sh_ImageItemModel; the cast is unchecked, so a wrong element type
        // fails only when an element is read.
        showImages((List<Sh_ImageItemModel>) data);
    }

    @Override
    public View initView()
    {
        View view = AppUtils.inflateView(R.layout.qy_include_shop_businessinfo_dianneiimages);
        // Injection fills the @ViewInject fields from view, so it must come before the listener
        // calls below, which would otherwise hit null fields.
        ViewUtils.inject(this, view);
        showMoreLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        return view;
    }
    
    public void setShopInfo(int shopId, String phone){
    	this.shopId = shopId;
    	this.phone = phone;
    }
    
    /**
     * 功能：显示店铺照片
     * @param list 照片列表
     */
    public void showImages(List<Sh_ImageItemModel> list)
    {
        if (list != null && list.size() > 0)
        {
            imagesCountText.setText("(" + list.size() + "张)");
            noImagesText.setVisibility(View.GONE);
            imageGrid.setVisibility(View.VISIBLE);
            List<Sh_ImageItemModel> mList = new ArrayList<Sh_ImageItemModel>();
            // Only the first four photos go to the adapter: seven photos show "(7张)" and four grid
            // cells, yet imageUrls still gets all seven.
            if (list.size() > 4)
            {
                for (int i = 0; i < 4; i++)
                {
                    mList.add(list.get(i));
                }
                imageAdapter = new ShopImageAdapter(AppUtils.getContext(), mList);
            }
            else
            {
                imageAdapter = new ShopImageAdapter(AppUtils.getContext(), list);
            }
            imageGrid.setAdapter(imageAdapter);
            // Rebuilt from the full list on each non-empty call, so the pager can page beyond the
            // four previews.
            imageUrls = new String[list.size()];
            for (int i = 0; i < list.size(); i++){
                imageUrls[i] = list.get(i).getSh_image();
            }
            imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                    // A grid position equals the index in imageUrls because the previews are the
                    // list's first items in order; tapping cell 2 opens the pager at the third
                    // photo.
                    AppUtils.startImagePagerActivity(position, imageUrls);
                }
            });
        }
        else{
            noImagesText.setVisibility(View.VISIBLE);
            imageGrid.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // 查看更多图片
            case R.id.ll_shop_businessinfo_showMoreShopImages:
                // The guard makes the tap do nothing before any photos have been shown.
                if (imageUrls != null && imageUrls.length != 0){
                    AppUtils.startImagePagerActivity(0, imageUrls);
                }
                break;

            // 我要买单
            case R.id.ll_shop_businessinfo_iWantPay:
            	Intent intent = new Intent(AppUtils.getContext(), ProgressWebViewActivity.class);
                // shopId and phone come from setShopInfo; if it was never called, they join the
                // address as 0 and the text null.
                intent.putExtra("URL", "http://shop.example/member.php?mod=pay_s1&shid=" + shopId + "&phone=" + phone + "&from=app");
                intent.putExtra("Title", "我要买单");
                intent.putExtra("textSize", 1);
                AppUtils.startActivitySafely(intent);
                break;

            default:
                break;
        }
    }

}
