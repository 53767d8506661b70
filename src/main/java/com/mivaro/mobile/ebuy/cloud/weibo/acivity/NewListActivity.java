/*
 * Tabbed screen holding three fragment pages: sessions, friends and the user's cloud page. The
 * pages are created once, handed to a TabPagerAdapter, and the tab strip is bound to the same
 * pager so tabs and swipes stay in step.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.os.Bundle;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.ui.IMSessionListFragment;
import com.mivaro.mobile.ebuy.cloud.ui.frame.BaseImageFragment;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FriendListFragment;
import com.mivaro.mobile.ebuy.cloud.ui.frame.MyCloudFragment;
import com.mivaro.mobile.ebuy.cloud.widget.PagerSlidingTabStrip;
import com.mivaro.mobile.ebuy.cloud.widget.ScrollControlViewPager;

import java.util.ArrayList;
import java.util.List;

public class NewListActivity extends AuthedActivity {
	 private PagerSlidingTabStrip tabStrip;
     private ScrollControlViewPager viewPager;
     private TabPagerAdapter pagerAdapter;
     /**
      * Page order here is the tab order.
      */
     List<BaseImageFragment<?>> fragments = new ArrayList<BaseImageFragment<?>>();
     private ArrayList<Sessions> sessions = new ArrayList<Sessions>();

     private void initViewPager() {
         viewPager = (ScrollControlViewPager)findViewById(R.id.abc_viewPager);
         fragments.add(IMSessionListFragment.newInstance(sessions));
         fragments.add(FriendListFragment.newInstance());
         fragments.add(MyCloudFragment.newInstance());
         pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments,this);
         viewPager.setAdapter(pagerAdapter);
         // A limit of 3 exceeds the two other pages, so all three fragments stay alive when
         // switching tabs.
         viewPager.setOffscreenPageLimit(3);
         tabStrip = (PagerSlidingTabStrip)findViewById(R.id.tabsContainer);
         tabStrip.setViewPager(viewPager);
         tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.blog_title);
		// The layout must be set before initViewPager looks up the pager and tab strip.
		setContentView(R.layout.abc_new_list_activity);
		initViewPager();
	}

}
