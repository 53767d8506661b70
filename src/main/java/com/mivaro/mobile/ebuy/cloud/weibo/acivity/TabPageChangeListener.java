/*
 * Page change listener for the tabbed list screen that tells IMConstants whether the session page
 * is in front. Page 0 sets the flag to true and calls initImageCache on the first fragment, which
 * must be an IMSessionListFragment or the cast throws. Pages 1 and 2 set the flag to false.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.ui.IMSessionListFragment;

/**
 * viewPager页面切换监听器
 */
class TabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final NewListActivity activity;

    TabPageChangeListener(NewListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                IMConstants.setInForeground(true);
                ((IMSessionListFragment) activity.fragments.get(0)).initImageCache();
                break;
            case 1:
                IMConstants.setInForeground(false);
                break;
            case 2:
                IMConstants.setInForeground(false);
                break;
        }
    }

    /**
     * Scroll progress and scroll state changes are ignored; only the final page selection acts.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
