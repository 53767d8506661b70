package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.widget.TabViewProvider;
import com.mivaro.mobile.ebuy.cloud.widget.TextBadgeView;

import java.util.List;

/**
 * Pages of the main screen (消息, 联系人, 会员) and their tab views: the first two carry an unread
 * badge.
 */
class TabPagerAdapter extends FragmentStatePagerAdapter implements TabViewProvider {

	private List<BaseImageFragment<?>> fragments;

	String[] tabTitles = new String[] { "消息", "联系人", "会员" };

	View[] tabViews;

	public TabPagerAdapter(FragmentManager fm, List<BaseImageFragment<?>> fragments, Context context) {
		super(fm);
		this.fragments = fragments;
		tabViews = new View[tabTitles.length];
		for (int i = 0; i < 2; i++) {
			TextBadgeView view = new TextBadgeView(context);
			view.setTitle(tabTitles[i]);
			view.setBadgeSelected(i == 0);
			tabViews[i] = view;
		}
		TextView textView = new TextView(context);
		textView.setSingleLine();
		textView.setGravity(Gravity.CENTER);
		textView.setText(tabTitles[2]);
		tabViews[2] = textView;
	}

	@Override
	public View getTabView(int index) {
		return tabViews[index];
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabTitles[position];
	}
}
