package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SpinnerAdapter;

/**
 * An adapter view over a SpinnerAdapter that keeps the views it takes down in a RecycleBin.
 */
public abstract class ReboundAbsSpinner extends ReboundAdapterView<SpinnerAdapter> {

	SpinnerAdapter adapter;
	final RecycleBin recycler = new RecycleBin(this);
	private AdapterDataObserver dataObserver;

	public ReboundAbsSpinner(Context context) {
		super(context);
	}

	public ReboundAbsSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public SpinnerAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		if (this.adapter != null && dataObserver != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		recycler.clearScrapViews();
		removeAllViewsInLayout();
		oldItemCount = itemCount;
		itemCount = adapter == null ? 0 : adapter.getCount();
		if (adapter != null) {
			dataObserver = new AdapterDataObserver(this);
			adapter.registerDataSetObserver(dataObserver);
		}
		setSelectedPosition(itemCount > 0 ? 0 : -1);
		setNextSelectedPosition(itemCount > 0 ? 0 : -1);
		checkFocus();
		requestLayout();
	}

	@Override
	protected void removeDetachedView(View child, boolean animate) {
		super.removeDetachedView(child, animate);
	}
}
