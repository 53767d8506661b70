/*
 * Keeps the three-tab header of CargoDetailActivity in step with its ViewPager. When a page is
 * selected, it recolors the tab labels, slides the indicator from the old tab's position to the
 * new one and notifies the activity of the tab being left. It relies on the activity's
 * currentTabIndex still holding the previous page when onPageSelected starts, and sets it to the
 * new page before the animation starts. Only page selection is handled; the scroll and
 * scroll-state callbacks do nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

public class CargoDetailPageListener implements ViewPager.OnPageChangeListener {

    final CargoDetailActivity activity;

    public CargoDetailPageListener(CargoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int arg0) {
        LogUtil.logMessage2(CargoDetailPageListener.this, "arg0 = " + arg0);
        // Offsets are measured from the left edge. With indicatorOffset 20 and tabWidth 100, the
        // second tab sits at 20*2+100 = 140 and the third at 140*2 = 280.
        int two_tab_1_offset = activity.indicatorOffset * 2 + activity.tabWidth; // 页卡1->页卡2
        // 偏移量
        int two_tab_2_offset = two_tab_1_offset * 2; // 页卡1->页卡3偏移量
        Animation animation = null;

        // refreshTab is called before currentTabIndex is updated, so it runs while the old tab
        // is still current.
        activity.refreshTab(arg0);
        // touchTabActivity receives the index of the tab being left. When the selected page equals
        // currentTabIndex, or is outside 0 to 2, no animation is created and touchTabActivity is
        // not called.
        switch (arg0) {
            case 0:
                activity.tabIndicator.setBackgroundResource(R.drawable.tab_indicator_line); // 切换背景
                activity.baseInfoTab.setTextColor(activity.getResources().getColor(R.color.tab_text_focus_color));
                activity.introTab.setTextColor(activity.getResources().getColor(R.color.tab_text_normal_color));
                activity.evaluateTab.setTextColor(activity.getResources().getColor(R.color.tab_text_normal_color));
                if (activity.currentTabIndex == 1) {
                    // Returning to the first tab slides to 0, while the moves away from it in the
                    // other cases start at indicatorOffset.
                    animation = new TranslateAnimation(two_tab_1_offset, 0, 0, 0);
                    activity.touchTabActivity(1);
                } else if (activity.currentTabIndex == 2) {
                    animation = new TranslateAnimation(two_tab_2_offset, 0, 0, 0);
                    activity.touchTabActivity(2);
                }
                break;
            case 1:
                activity.baseInfoTab.setTextColor(activity.getResources().getColor(R.color.tab_text_normal_color));
                activity.introTab.setTextColor(activity.getResources().getColor(R.color.tab_text_focus_color));
                activity.evaluateTab.setTextColor(activity.getResources().getColor(R.color.tab_text_normal_color));

                activity.tabIndicator.setBackgroundResource(R.drawable.tab_indicator_line); // 切换背景
                if (activity.currentTabIndex == 0) {
                    animation = new TranslateAnimation(activity.indicatorOffset, two_tab_1_offset, 0, 0);
                    activity.touchTabActivity(0);
                } else if (activity.currentTabIndex == 2) {
                    animation = new TranslateAnimation(two_tab_2_offset, two_tab_1_offset, 0, 0);
                    activity.touchTabActivity(2);
                }

                break;
            case 2:
                activity.baseInfoTab.setTextColor(activity.getResources().getColor(R.color.tab_text_normal_color));
                activity.introTab.setTextColor(activity.getResources().getColor(R.color.tab_text_normal_color));
                activity.evaluateTab.setTextColor(activity.getResources().getColor(R.color.tab_text_focus_color));

                activity.tabIndicator.setBackgroundResource(R.drawable.tab_indicator_line); // 切换背景

                if (activity.currentTabIndex == 0) {
                    animation = new TranslateAnimation(activity.indicatorOffset, two_tab_2_offset, 0, 0);
                    activity.touchTabActivity(0);
                } else if (activity.currentTabIndex == 1) {
                    animation = new TranslateAnimation(two_tab_1_offset, two_tab_2_offset, 0, 0);
                    activity.touchTabActivity(1);
                }

                break;

        }

        // Updated only after the switch, because every case compares against the previous index to
        // pick the animation's start point.
        activity.currentTabIndex = arg0;

        if (animation != null) {
            // fillAfter keeps the indicator at the end position after the 300 ms slide, since a
            // view animation does not move the view itself.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            activity.tabIndicator.startAnimation(animation);

        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

}
