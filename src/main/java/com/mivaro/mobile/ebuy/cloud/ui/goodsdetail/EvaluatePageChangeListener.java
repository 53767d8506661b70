/*
 * Reacts to page selection among three review tabs. It gives the selected tab the base colour and
 * the other two the tip colour, then slides the cursor image from the old tab's x position to the
 * new one over 300 ms. It reads cursorOffset, cursorWidth and currentIndex from the activity and
 * writes currentIndex back, so currentIndex must still hold the previous page when this runs.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.mivaro.mobile.ebuy.cloud.R;

public class EvaluatePageChangeListener implements ViewPager.OnPageChangeListener {

	final EvaluateActivity activity;

	public EvaluatePageChangeListener(EvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	// 页面选中时切换标签颜色并移动游标
	@Override
	public void onPageSelected(int position) {
		Animation animation = null;
		// Cursor x positions, for example with cursorOffset 10 and cursorWidth 100: tab 0 sits at
		// 10, one is 30, two is 130 and three is 130 * 2 - 10 = 250.
		int one = activity.cursorOffset * 3;
		int two = one + activity.cursorWidth; // 页卡2的游标位置
		int three = two * 2 - activity.cursorOffset; // 页卡3的游标位置
		
		// selectTab is only called when position is inside pageViews.
		if (activity.pageViews.size() > position) {
			activity.selectTab(position);
		}

		// Reselecting the current page, or any position outside 0 to 2, leaves animation null, so
		// the cursor does not move.
		switch (position) {
		case 0:
			activity.goodTab.setTextColor(activity.getResources().getColor(R.color.app_base_color));
			activity.midTab.setTextColor(activity.getResources().getColor(R.color.tip_font_color));
			activity.lackTab.setTextColor(activity.getResources().getColor(R.color.tip_font_color));
			if (activity.currentIndex == 1) {
				animation = new TranslateAnimation(two, activity.cursorOffset, 0, 0);

			} else if (activity.currentIndex == 2) {
				animation = new TranslateAnimation(three, activity.cursorOffset, 0, 0);

			}
			break;
		case 1:
			activity.goodTab.setTextColor(activity.getResources().getColor(R.color.tip_font_color));
			activity.midTab.setTextColor(activity.getResources().getColor(R.color.app_base_color));
			activity.lackTab.setTextColor(activity.getResources().getColor(R.color.tip_font_color));
			if (activity.currentIndex == 0) {
				animation = new TranslateAnimation(activity.cursorOffset, two, 0, 0);

			} else if (activity.currentIndex == 2) {
				animation = new TranslateAnimation(three, two, 0, 0);

			}
			break;
		case 2:
			activity.goodTab.setTextColor(activity.getResources().getColor(R.color.tip_font_color));
			activity.midTab.setTextColor(activity.getResources().getColor(R.color.tip_font_color));
			activity.lackTab.setTextColor(activity.getResources().getColor(R.color.app_base_color));
			if (activity.currentIndex == 0) {
				animation = new TranslateAnimation(activity.cursorOffset, three, 0, 0);

			} else if (activity.currentIndex == 1) {
				animation = new TranslateAnimation(two, three, 0, 0);

			}
			break;
		}
		// This update must come after the switch, because the switch uses the old index as the
		// animation's start point.
		activity.currentIndex = position;
		if(animation != null){
			// Fill-after keeps the cursor at its end position. Without it the image would jump
			// back to where it started.
			animation.setFillAfter(true);
			animation.setDuration(300);
			activity.cursorImage.startAnimation(animation);	
		}

	}

}
