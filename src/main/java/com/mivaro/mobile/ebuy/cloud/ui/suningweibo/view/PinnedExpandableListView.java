/*
 * Draws a header view pinned over the top of an ExpandableListView, showing the group of the first
 * visible row. On every scroll and layout, the first visible flat position is unpacked into group
 * and child indexes. The PinnedHeaderAdapter's state for them then hides the header, pins it, or
 * pushes it up and fades it. The header is not a child of the list: onMeasure sizes it,
 * updateHeader and onLayout position it, dispatchDraw paints it over the rows, and onTouchEvent
 * turns taps inside it into clicks.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class PinnedExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	/**
	 * Set in setAdapter by casting the list adapter, so the adapter must also implement
	 * PinnedHeaderAdapter or setAdapter throws ClassCastException.
	 */
	private PinnedHeaderAdapter pinnedAdapter;
	private int headerWidth;  
    private int headerHeight;  
    private View headerView;  
    private boolean headerVisible;  
  
    private float downX;  
    private float downY;  
  
    private android.view.View.OnClickListener headerClickListener;  
    /**
     * The last header state seen by onLayout; it starts at -1 so the first layout always places
     * the header.
     */
    private int headerPosition = -1;
	
	public PinnedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setOnScrollListener(this);
	}
	
	 /** 
     * 再次刷新Header 
     */  
    public void updateHeader(final int groupPosition, final int childPosition) {  
        if (headerView == null || pinnedAdapter == null) {  
            return;  
        }  
      
        switch (pinnedAdapter.getHeaderState(groupPosition, childPosition)) {  
        case 0: { // 不显示
            headerVisible = false;  
            break;  
        }  
        case 1: { // 固定显示
            pinnedAdapter.configureHeader(headerView, groupPosition, childPosition, 255);  
            // Relayout happens only when the header has moved, for example after being pushed up
            // in state 2.
            if (headerView.getTop() != 0) {  
                headerView.layout(0, 0, headerWidth, headerHeight);  
            }  
            headerVisible = true;  
            break;  
        }  
        case 2: { // 被下一组推上去
            final View firstView = getChildAt(0);  
            if (firstView != null) {  
                final int bottom = firstView.getBottom();  
                // This local reads the header's laid-out height and shadows the measured field,
                // which is still used for the bottom edge below.
                final int headerHeight = headerView.getHeight();  
                final int y;  
                final int alpha;  
                // Once the first row's bottom is above the header height, the header rises with
                // it. For example, height 60 and bottom 45 give y -15 and alpha 255*45/60 = 191.
                if (bottom < headerHeight) {  
                    y = (bottom - headerHeight);  
                    alpha = 255 * (headerHeight + y) / headerHeight;  
                } else {  
                    y = 0;  
                    alpha = 255;  
                }  
                pinnedAdapter.configureHeader(headerView, groupPosition, childPosition, alpha);  
                if (headerView.getTop() != y) {  
                    headerView.layout(0, y, headerWidth, this.headerHeight + y);  
                }  
                headerVisible = true;  
            }  
            break;  
      
        }  
      
        }  
        }  
      
    /** 
     * 设置Header点击监听者 
     * @param onHeaderClickListener 
     */  
    public void setOnHeaderClickListener(android.view.View.OnClickListener onHeaderClickListener) {  
        this.headerClickListener = onHeaderClickListener;  
        }  
      
    /** 
     * 设置Header视图 
     * @param headerView 
     */  
    public void setHeaderView(View headerView) {  
        this.headerView = headerView;  
        if (this.headerView != null) {  
        // Fading edges are disabled whenever a header is set, and requestLayout then has onMeasure
        // size the header.
        setFadingEdgeLength(0);   
       }  
        requestLayout();   
      
        }  
    
    @Override  
    protected void dispatchDraw(Canvas canvas) {  
        super.dispatchDraw(canvas);  
        if (headerVisible) { 
        	drawChild(canvas, headerView, getDrawingTime());  
        }  
     }
    
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pinnedAdapter != null) {
			long selector = getExpandableListPosition(getFirstVisiblePosition());
			int groupPosition = getPackedPositionGroup(selector); 
	        int childPosition = getPackedPositionChild(selector);
			int state = pinnedAdapter.getHeaderState(groupPosition, childPosition);
			// The header is reset to the top only when the state changes; updateHeader then
			// applies its exact position.
			if (headerView != null && pinnedAdapter != null && state != headerPosition) {  
	            headerPosition = state;  
				headerView.layout(0, 0, headerWidth, headerHeight);
			}  
		       updateHeader(groupPosition, childPosition);  
		}
		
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
		long selector = getExpandableListPosition(firstVisibleItem);
		int groupPosition = getPackedPositionGroup(selector);
	    int childPosition = getPackedPositionChild(selector);
	    updateHeader(groupPosition, childPosition);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (headerVisible) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				// A DOWN inside the header's rectangle is consumed, so the list does not treat it
				// as a touch on the row beneath.
				if (downX <= headerWidth && downY <= headerHeight) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				float x = ev.getX();
				float y = ev.getY();
				float offsetX = Math.abs(x - downX);
				float offsetY = Math.abs(y - downY);
				// A tap counts as a header click only if it ends inside the header and moved at
				// most 20 px on each axis from the DOWN point.
				if (x <= headerWidth && y <= headerHeight && offsetX <= 20.0F && offsetY <= 20.0F) {
					if (headerClickListener != null) {
						headerClickListener.onClick(headerView);
					}
					return true;
				}

				break;
			}
		}
		return super.onTouchEvent(ev);
	}
	
	@Override
	public void setAdapter(ExpandableListAdapter expandableListAdapter) {
		super.setAdapter(expandableListAdapter);
		pinnedAdapter = (PinnedHeaderAdapter) expandableListAdapter;
	}
}
