/*
 * A vertical LinearLayout that moves its content by animating its own scroll offset with an
 * overshooting Scroller. Every animation starts from the previous animation's target, not the
 * current position, and computeScroll steps it on each draw until it ends.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view;

import android.content.Context;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 可带回弹动画滚动内容的竖直容器
 * 
 */
public class ScrollContainer extends LinearLayout {
	
	private Scroller scroller;

	public ScrollContainer(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		
		// pause is the OvershootInterpolator tension; it is below the default of 2, so the
		// overshoot is milder.
		float pause = 0.75f;
		scroller = new Scroller(getContext(), new OvershootInterpolator(pause));
	}
	
	/**
	 * 还原到0位置
	 */
	public final void resetPosition() {
		animateToOffset(0, 0);
	}
	
	/**
	 * 滚动到指定的位置上去
	 * @param xOffset
	 * @param yOffset
	 */
	public void animateToOffset(int xOffset, int yOffset) {
		// Turns an absolute target into a delta from the last target; for example, a last target
		// of -40 and a target of 0 give animateBy(0, 40).
		animateBy(xOffset - scroller.getFinalX(), yOffset - scroller.getFinalY());
	}
	
	/**
	 * 在上次动画终点的基础上再滚动指定距离
	 * @param xOffset
	 * @param yOffset
	 */
	public void animateBy(int xOffset, int yOffset) {
		/*
		 * 从上次动画的结束位置开始滚动
		 */
		scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), xOffset, yOffset);

		/**
		 * 通知容器调用computeScroll
		 */
		invalidate();
	}
	
	/**
	 * 推进滚动动画
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}
}
