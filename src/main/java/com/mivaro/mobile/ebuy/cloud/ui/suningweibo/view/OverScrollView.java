/*
 * Extends ScrollView so that, at the top or bottom edge of its content, a finger drag shifts a
 * ScrollContainer wrapper by a damped offset instead of scrolling. onAttachedToWindow builds that
 * wrapper around the single child and an optional header. onInterceptTouchEvent arms a drag on a
 * DOWN at an edge, and onTouchEvent accumulates offsetY. On release, finishDrag either fires
 * OverScrollListener callbacks, pins the header open or animates back to rest.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * 继承ScrollView，再次被拉动的时候将显示下一页内容，否则返回初始位置
 * 
 */
public class OverScrollView extends ScrollView {
	
	/**
	 * Created on attach; isAtBottom and every container animation dereference it, so touch
	 * handling assumes the view is attached.
	 */
	private ScrollContainer scrollContainer;

    // 拉到底部，开始加载下一页内容的监听
    private OverScrollListener overScrollListener;
    /**
     * A value of 0 turns off header pinning in finishDrag and the onScrolledPastHeader callbacks.
     */
    private int headerHeight = 0;
    private boolean touching;
    private View headerView;
    private boolean refreshing;

    /**
     * Whether the view has been over-scrolled; the fling bounce only runs after that.
     **/
    private boolean overScrolledOnce;
    /**
	 * 当容器拉出容器边框后，容器损失的位移向量
	 */
    private int offsetY;
    
    /**
     * 记住手指上次的位置
     */
    private float lastY;
    
    /**
     * Armed by a DOWN at an edge and cleared on UP or CANCEL; MOVE events shift the container only
     * while it is set.
     */
    private boolean dragging;
    
    /**
     * 是否可以下拉刷新的标记
     */
    private boolean enabled = true;
    /**
     * 当前跟踪的手指id
     */
    private int activePointerId = -1;
    private boolean bounceEnabled = true;
    private int flingOffset;
    
    public OverScrollView(Context context) {
        this(context, null);
    }

    public OverScrollView(
                          Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverScrollView(
                          Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initOverScrollMode();
    }
    
    /**
	 * 设置不需要过度滚屏的滑动模式
	 */
    private void initOverScrollMode() {
        // The platform edge effect is switched off because this view shows overscroll by moving
        // the container; setOverScrollMode exists only from API 9.
        int edgeFlag = View.OVER_SCROLL_NEVER; // 不需要过度滚屏的滑动模式
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setOverScrollMode(edgeFlag);
		}
    }

    /**
     * 判断是否到达顶部
     * @return
     */
    private boolean isAtTop() {
        return getScrollY() == 0;
    }

    /**
     * 判断是否到达底部
     * @return
     */
    private boolean isAtBottom() {
        // Compares with the wrapper's height, so ensureScrollContainer must have run first.
        return getScrollY() + getHeight() == scrollContainer.getHeight();
    }

    /**
     * 确定加上容器
     */
    private void ensureScrollContainer() {
        setFillViewport(true);
        if (scrollContainer == null) {
            // Only the first child is moved into the wrapper, because removeAllViews drops any
            // others, as ScrollView allows a single child.
            View child = getChildAt(0);
            scrollContainer = new ScrollContainer(getContext());
            removeAllViews();
            scrollContainer.addView(child);
            if (headerView != null) {
                scrollContainer.addView(headerView, scrollContainer.getChildCount(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
            }
            this.addView(scrollContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 手指放开后，触发加载下一页时的操作
     */
    private void finishDrag() {
        if (overScrollListener == null) {
            scrollContainer.resetPosition();
        } else {
            // The bottom pull needs more than 150 px of damped offset, which is about 600 px of
            // finger travel at the quarter drag rate.
            if (offsetY > 150 && isAtBottom()) {
                overScrollListener.onBottomPull();
            }
            // A pull down at the top past the header height fires onPullStart. With a header, the
            // container is held at -headerHeight so the header stays revealed, and clearing
            // enabled stops further pulls.
            if (offsetY < -headerHeight && isAtTop()) {
            	overScrollListener.onPullStart();
                if (headerHeight != 0) {
                    refreshing = true;
                    scrollContainer.animateToOffset(0, -headerHeight);
                    enabled = false;
                    headerView.setVisibility(View.VISIBLE);
                    overScrollListener.onHeaderShown();
                    return;
                }
            }
            scrollContainer.resetPosition();
        }
    }

    /**
     * 是否到达容器边界
     * @return
     */
    public boolean isAtEdge() {
        return isAtTop() || isAtBottom();
    }

    /**
     * 记录快速滑动时的回弹距离
     */
    @Override
    public void fling(int velocityY) {
        // Scales the velocity by 1/100, so 3000 px/s gives a 30 px bounce; integer division
        // truncates toward zero.
        flingOffset = velocityY * 50 / 5000;
        super.fling(velocityY);
    }
    
    @Override
    protected void onAttachedToWindow() {
        ensureScrollContainer();
        super.onAttachedToWindow();
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	if (!enabled) {
			return super.onInterceptTouchEvent(ev);
		}
    	
    	switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isAtEdge()) {
				dragging = true;
				lastY = (int) ev.getY(); 
				
				activePointerId = ev.getPointerId(0);
			}
			break;

		default:
			break;
		}
    	
    	return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
    	if (refreshing) {
    		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		} else {
			// overScrolledOnce latches true the first time a nonzero scrollY is seen while
			// bounceEnabled is set, and nothing in this class clears it.
			if (bounceEnabled && !overScrolledOnce && scrollY != 0) {
				overScrolledOnce = true;
			}
	
			if (clampedY && !touching && overScrolledOnce) {
				// The second call restarts the Scroller from the first call's end point, so the
				// container starts its overshooting return to 0 from flingOffset.
				scrollContainer.animateBy(0, flingOffset);
				scrollContainer.resetPosition();
				flingOffset = 0;
			}
			super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		}
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // touching stays true from any event until UP or CANCEL, which keeps the fling bounce from
        // running under the finger.
        touching = true;
        boolean handled = true;
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        
        if (!enabled) {
			handled = super.onTouchEvent(ev);
			return handled;
		}
        
        // Away from the edges the view scrolls normally, and lastY keeps tracking so that a drag
        // reaching an edge mid-gesture starts from the current finger position.
        if (!isAtEdge()) {
			lastY = (int) ev.getY();
			handled = super.onTouchEvent(ev);
			return handled;
		}
        
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
        	case MotionEvent.ACTION_DOWN:
        		activePointerId = ev.getPointerId(0);
        		lastY = (int) ev.getY();
        		break;
        	case MotionEvent.ACTION_POINTER_DOWN:
				final int index = ev.getActionIndex();
				lastY = (int) ev.getY(index);
				activePointerId = ev.getPointerId(index);
				break;
        	case MotionEvent.ACTION_POINTER_UP:
        		handlePointerUp(ev);
				// After handlePointerUp switches pointers, lastY is re-read from the new active
				// pointer so the next delta does not jump.
				if (activePointerId != MotionEvent.INVALID_POINTER_ID) {
					lastY = (int) ev.getY(ev.findPointerIndex(activePointerId));
				}
				break;
        	case MotionEvent.ACTION_MOVE:
        		if (dragging) {
        			int pointIndex = ev.findPointerIndex(activePointerId);
                    if (pointIndex != -1) {
                    	float nextY = ev.getY(pointIndex);
                    	// The value is positive when the finger moves up, so pulling down at the
                    	// top drives offsetY negative and pushing up at the bottom drives it
                    	// positive.
                    	int nextDeltaY = (int) (lastY - nextY);
                        lastY = nextY;
                        
                        // Caps the offset at 1080 px: further movement away from rest is dropped,
                        // while movement back is kept.
                        if (Math.abs(offsetY) >= 1080 && offsetY * nextDeltaY > 0) {
							nextDeltaY = 0;
						}
                        
                        // 向下滑动的时候，判断上一次最后滑动偏移量已经是位于Y轴的另一侧的
                        if ((offsetY * (offsetY + nextDeltaY) < 0)) {
                            // Crossing zero snaps the container back instead of moving it to the
                            // other side; for example, offsetY -10 with delta +25 does this.
                            scrollContainer.resetPosition();
                            offsetY = 0;
                            break;
                        }

                        // if scrolling happens elsewhere, reset offset
                        if ((!isAtBottom() && offsetY > 0) || (!isAtTop() && offsetY < 0)) {
                            // An offset whose edge is no longer reached is stale, so it is
                            // discarded.
                            scrollContainer.resetPosition();
                            offsetY = 0;
                            break;
                        }

                        // decrease the drag rate
                        if (((offsetY * nextDeltaY) > 0) || offsetY == 0) {
                        	// Moves that grow the offset are cut to a quarter and truncated when
                        	// stored in the int, so -40 becomes -10 and -3 becomes 0. Moves back
                        	// toward rest keep full speed.
                        	nextDeltaY *= 0.25;
                        }
                        offsetY += nextDeltaY;
                        
                        // At the top but not also at the bottom, a positive offset means the
                        // finger went back up. It is dropped and the ScrollView scrolls instead;
                        // the bottom case mirrors this.
                        if (isAtTop() && offsetY > 0 && !isAtBottom()) {
							// 刚好回退到边垂直边缘时
							offsetY = 0;
							break;
						} else if (isAtBottom() && offsetY < 0 && !isAtTop()) {
							offsetY = 0;
							break;
						}
                        
                        // Reports on every move whether the pull is past the header; for example,
                        // offsetY -130 with headerHeight 100 gives true.
                        if (overScrollListener != null && headerHeight != 0) {
							overScrollListener.onScrolledPastHeader(offsetY < -headerHeight);
						}
                        
                        scrollContainer.animateBy(0, nextDeltaY);
                        return handled;
                    }
				}
        		break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            	// finishDrag reads offsetY, so the reset must come after it.
            	finishDrag();
                offsetY = 0;
                dragging = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;

            default:
                break;
        }

        handled = super.onTouchEvent(ev);
        return handled;
    }
    
    private void handlePointerUp(MotionEvent ev) {
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new active pointer and adjust
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastY = (int) ev.getY(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    @Override
    protected boolean overScrollBy(
                                   int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

    }

}
