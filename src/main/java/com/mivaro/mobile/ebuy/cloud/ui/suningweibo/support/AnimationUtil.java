/*
 * Holds list entry animation and press feedback for views. playLayoutAnimation installs a
 * controller that the ListView runs on its next layout, and the two shared touch listeners shift a
 * view's content by changing its padding while it is pressed.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.support;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

/**
 * 动画效果
 *
 */
public class AnimationUtil {

	/**
	 * 初始化刷新页面时封装好的动画
	 * <p>
	 * 在调用notifyDataSetChanged();方法后
	 * <p>
	 * 调用AnimationUtil.playLayoutAnimation(listView);即可
	 */
	public static void playLayoutAnimation(ListView listView) {
		if (listView != null) {
			AnimationSet animationSet = new AnimationSet(true);
			// 透明度渐变
			Animation animAlpha = new AlphaAnimation(0, 1);
			animAlpha.setDuration(200);
			animationSet.addAnimation(animAlpha);
			// 由下往上移动
			Animation animTrans = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 2.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			// Each row slides up from two of its own heights below its final place, over 300 ms,
			// longer than the 200 ms fade.
			animTrans.setDuration(300);
			animationSet.addAnimation(animTrans);
			// The set lasts as long as its longest child, 300 ms, so a delay of 0.9 starts each
			// row 0.9 × 300 = 270 ms after the one above it.
			LayoutAnimationController controller = new LayoutAnimationController(
					animationSet, 0.9f);
			listView.setLayoutAnimation(controller);
		}
	}

	/**
	 * 回弹效果touch
	 */

	public static final OnTouchListener defaultTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Pressing sets a 2 pixel bottom padding; setPadding replaces all four paddings,
				// so any padding the view had is gone after release.
				v.setPadding(0, 0, 0, 2);
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				v.setPadding(0, 0, 0, 0);
				break;
			}
			// Returning false leaves the event unconsumed, so the view's own click handling still
			// runs.
			return false;
		}
	};
	/**
	 * 向上偏移效果touch
	 */
	public static final OnTouchListener alternateTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.setPadding(0, 1, 0, 0);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
			// The default branch also resets padding on any other action, such as a move, so the 1
			// pixel top offset lasts only until the finger moves.
			default:
				v.setPadding(0, 0, 0, 0);
				break;
			}
			return false;
		}
	};
}
