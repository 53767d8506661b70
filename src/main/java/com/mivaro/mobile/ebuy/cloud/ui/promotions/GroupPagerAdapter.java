/*
 * Supplies group pages to a ViewPager from the activity's itemViews and groupCount, and also
 * listens for page changes. On a selection beyond the activity's itemWidth, it posts a 262 message
 * asking for the image of the page two positions on. The activity's loading flag and itemWidth tie
 * onPageSelected to onPageScrolled.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class GroupPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private GroupListActivity activity;

    public GroupPagerAdapter(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While loading is set, the next scroll callback records its position in itemWidth and
        // clears the flag. Only a selection past that position requests another image.
        if (this.activity.loading) {
            this.activity.itemWidth = position;
            this.activity.loading = false;
        }

        switch (position) {
            default:
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With no groups the modulo below would divide by zero, so the selection is ignored.
        if (this.activity.groupCount <= 0)
            return;

        this.activity.selectedIndex = position;
        this.activity.showPage(position);

        if (this.activity.itemWidth < position) {
            // Request the image of the page two positions ahead.
            Message msg = new Message();
            // The index is (selectedIndex + 2) % groupCount and wraps around. With 5 groups and
            // page 4 selected, 6 % 5 = 1 is requested.
            msg.obj = this.activity.imageUris[(this.activity.selectedIndex + 3 - 1) % this.activity.groupCount];
            msg.arg1 = (this.activity.selectedIndex + 3 - 1) % this.activity.groupCount;
            msg.what = 262;
            this.activity.handler.sendMessage(msg);
            // Setting loading here makes the next onPageScrolled record the new position as
            // itemWidth.
            this.activity.loading = true;
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(this.activity.itemViews.get(position));
    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public int getCount() {
        return this.activity.groupCount;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(this.activity.itemViews.get(position), 0);
        return this.activity.itemViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so the pager's restoreState has nothing to apply.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }
}
