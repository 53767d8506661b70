/*
 * An expandable list that draws a floating copy of the current group's header over its top edge.
 * The header view is never added as a child. onMeasure measures it, onLayout and onScroll find the
 * group and child at the first visible row and call updateHeader, and dispatchDraw paints it after
 * the list's own children. How the header is shown comes from the adapter, which must implement
 * ItemLayoutCallback.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

/**
 * 楼层列表视图
 */
public class FloorListView extends ExpandableListView implements
		AbsListView.OnScrollListener {

	private View headerView;
	private int headerWidth;
	private int headerHeight;
	private boolean headerVisible;
	/**
	 * Holds the last span value seen in onLayout, not a group index. The initial -1 makes the
	 * first comparison differ.
	 */
	private int currentGroup = -1;
	private ItemLayoutCallback adapter;

	public FloorListView(Context context) {
		super(context);
		init();
	}

	public FloorListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FloorListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnScrollListener(this);
	}

	public void updateHeader(int group, int childPosition) {
		// Nothing happens until both setHeaderView and setAdapter have been called, or while the
		// list has no groups.
		if(headerView == null || adapter == null)
			return;
		if(((ExpandableListAdapter) adapter).getGroupCount() == 0) // 空列表
			return;
		final int span = adapter.computeSpan(group, childPosition);
		switch (span) {
		case 0: {
			headerVisible = false;
			break;
		}
		case 1: {
			adapter.layoutItem(headerView, group, childPosition, 255);
			// The header is re-laid out only if it was moved, so a pinned header is not laid out
			// again on every scroll event.
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
		}
		case 2: {
			// 需要向上推出屏幕
			int pushedDistance = 0;
			int alpha = 255;
			// top is the bottom of the first visible row, the group's last item. Once top rises
			// above the header's height, the header slides up with it. For example, height 60 and
			// top 45 give pushedDistance -15 and alpha 45*255/60 = 191, so the header is laid out
			// from -15 to 45.
			final int top = getChildAt(0).getBottom();
			final int height = headerView.getHeight();
			if (top < height) {
				// 根据移动距离改变透明度和移动
				pushedDistance = top - height;
				alpha = (height + pushedDistance) * 255 / height;
			}
			adapter.layoutItem(headerView, group, childPosition, alpha);
			if (headerView.getTop() != pushedDistance) {
				headerView.layout(0, pushedDistance, headerWidth, headerHeight
						+ pushedDistance);
			}
			headerVisible = true;
			break;
		}
		}
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		// List layout params let measureChild size the header to full width and its own height.
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		setFadingEdgeLength(0);
		requestLayout();
	}

	/**
	 * 画需要置顶的头
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the rows so it covers the ones beneath it.
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// 滚动到第几组组头，第几个item
		final long flatPosition = getExpandableListPosition(getFirstVisiblePosition());
		final int group = ExpandableListView.getPackedPositionGroup(flatPosition);
		final int position = ExpandableListView.getPackedPositionChild(flatPosition);
		final int span = adapter.computeSpan(group, position);
		if (headerView != null && span != currentGroup) { // 改变了组
			currentGroup = span;
			headerView.layout(0, 0, headerWidth, headerHeight);
		}
		updateHeader(group, position);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		final long expandedPosition = getExpandableListPosition(firstVisibleItem);
		final int group = ExpandableListView
				.getPackedPositionGroup(expandedPosition);
		final int position = ExpandableListView
				.getPackedPositionChild(expandedPosition);
		updateHeader(group, position);
		LogUtil.logMessage3(this, "firstVisibleItem=" + firstVisibleItem
				+ ", visibleItemCount=" + visibleItemCount
				+ ", totalItemCount=" + totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Adapters that do not implement ItemLayoutCallback fail this cast with a
		// ClassCastException.
		this.adapter = (ItemLayoutCallback) adapter;
	}

}
