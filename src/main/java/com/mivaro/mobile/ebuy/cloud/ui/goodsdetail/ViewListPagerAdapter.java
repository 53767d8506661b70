/*
 * Serves a fixed list of prebuilt views to a ViewPager. instantiateItem adds the view at a
 * position and returns that view as its key, isViewFromObject compares by identity, and
 * destroyItem removes the view again. No state is saved or restored. The list's size and order
 * define the pages.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * (继承PagerAdapter，实现翻页操作，模仿静态List<View>管理View)
 */
public class ViewListPagerAdapter extends PagerAdapter {

	private List<View> pages = new ArrayList<View>();

	/**
	 * 构造函数
	 */
	public ViewListPagerAdapter(List<View> list) {
		// The caller's list is kept by reference, so changes to it change the pages. A null list
		// gives a count of 0.
		pages = list;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		ViewPager pViewPager = (ViewPager) container;
		pViewPager.removeView(pages.get(position));

	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ViewPager pViewPager = (ViewPager) container;
		// A view that still has a parent cannot be added again, so destroyItem must have removed
		// it before the same position is added back.
		pViewPager.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
