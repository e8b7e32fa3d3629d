/*
 * Pages through a fixed list of prebuilt views in a ViewPager, attaching a view when its page is
 * created and detaching it when the page is destroyed.
 */
package com.garlebex.qysmartcity.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页viewpager的适配器
 */
public class HomeNav_vpAdapter extends PagerAdapter {

	  // 界面列表
    private List<View> views;
    public HomeNav_vpAdapter(List<View> views) {
    	
    	this.views = views;
    }

    
	@Override
	public int getCount() {		
		// A null or empty list gives 0 pages, so the adapter works before views are supplied.
		if(views==null||views.size()==0){
			return 0;
		}
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {	
		// instantiateItem returns the view itself as the page key, so an identity check matches
		// page to view.
		return view==object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		 ((ViewPager) container).removeView(views.get(position));   
		
	}

	 @Override  
		public Object instantiateItem(ViewGroup container, int position) {  		 
		 ((ViewPager) container).addView(views.get(position));      
		 // The view is its own key object, matching isViewFromObject.
		 return views.get( position);		 
		
		}

	 
}
