/*
 * Pages through a fixed list of prebuilt views in a ViewPager, adding each view when its page is
 * created, removing it when destroyed, and using the view itself as the page key.
 */
package com.garlebex.qysmartcity.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {

	private List<View> views;

	public MyPagerAdapter(List<View> views) {
		this.views = views;
	}
	
	//获取当前窗口数量
	@Override
	public int getCount() {
		// The list must be non-null; getCount has no null check.
		return views.size();
	}
	
	//判断是否由对象生成界面 
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return (arg0 == arg1);
	}
	
	//销毁position位置的界面 
		@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager)container).removeView(views.get(position));
	}
	
	//初始化position位置界面
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager)container).addView(views.get(position));
		// Returning the view itself matches the identity test in isViewFromObject.
		return views.get(position);
	}
	
}
