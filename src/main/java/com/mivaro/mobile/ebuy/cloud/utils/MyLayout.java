/*
 * A RelativeLayout around a ViewPager that decides, move by move, whether its parent may intercept
 * the gesture. On down it blocks the parent and records the X position. During moves it releases
 * the parent when the finger moves right on the first page, when it moves left on the last page,
 * or when it has not moved and the pager is at either end. It never intercepts the events itself,
 * so its children always receive them. setViewPager must be called before any move event, because
 * the move handling uses the pager and its adapter.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyLayout extends RelativeLayout {

	private ViewPager viewPager;
	/**
	 * Set only on ACTION_DOWN, so every move is compared with where the gesture started, not with
	 * the previous move.
	 */
	private float lastX;

	public MyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	ViewPager getViewPager() {
		return viewPager;
	}

	void setLastX(float lastX) {
		this.lastX = lastX;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	float getLastX() {
		return lastX;
	}

	/*
	 * 根据ViewPager当前页决定是否允许父容器拦截触摸事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// 按下
		case MotionEvent.ACTION_DOWN:
			// 记录第一次的触屏事件
			setLastX(event.getX());
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		// 松开
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Ending or cancelling the gesture hands interception back to the parent.
			getParent().requestDisallowInterceptTouchEvent(false);

			break;

		case MotionEvent.ACTION_MOVE:
			// 如果没有移动 检查当前是左还是右边的第一张
			if (getLastX() == event.getX()) {
				if (getViewPager().getCurrentItem() == 0
						|| getViewPager().getCurrentItem() == getViewPager().getAdapter()
								.getCount() - 1) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
			// 检查向右划
			else if (getLastX() > event.getX()) {
				// 来到最后一张页时
				if (getViewPager().getCurrentItem() == getViewPager().getAdapter()
						.getCount() - 1) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
			// 检查向左划
			else if (getLastX() < event.getX()) {
				// 来到第一页时
				if (getViewPager().getCurrentItem() == 0) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
			// 不是左右划
			else {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		// Always false, so this layout only adjusts its parent's permission and never takes events
		// from the pager.
		return false;
	}

}
