/*
 * A vertical LinearLayout that builds one row for every adapter item up front, with no recycling.
 * Each row is a vertical LinearLayout holding the adapter's view above a 2 px ImageView. With
 * divide true, that ImageView shows a divider drawable on every row but the last. With divide
 * false, each item view gets a ListItemClickListener built from this view, its row and its
 * position, and no divider drawable is set.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.cloud.R;

public class MyListView extends LinearLayout {

	BaseAdapter adapter;
	ItemCallback listener;
	
	public MyListView(Context context) {
		super(context);
		applyAttributes(null);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(attrs);
	}
	
	public void applyAttributes(AttributeSet attrs) {
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public void setAdapter(BaseAdapter mAdapter, boolean divide) {//divide 表示是否有分隔线

		adapter = mAdapter;
		populateViews(divide);
	}

	/**
	 * Every call rebuilds all rows; after removeAllViews the child count is 0, so pos starts at 0.
	 * The adapter must be set first, and getView gets no convertView and no parent. For example,
	 * three items with divide true put dividers under rows 0 and 1, while row 2 keeps a blank 2 px
	 * strip.
	 */
	public void populateViews(boolean divide) {

		int pos = 0;
		this.removeAllViews();
		pos = this.getChildCount();
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		for (; pos < adapter.getCount(); pos++) {
			LinearLayout l = new LinearLayout(getContext());
			l.setLayoutParams(layoutParams);
			l.setOrientation(LinearLayout.VERTICAL);

			View itemView = adapter.getView(pos, null, null);
			if (!divide) {
				itemView.setOnClickListener(new ListItemClickListener(this, l, pos));
			}
			ImageView imageItem = new ImageView(getContext());
			if(divide && pos < adapter.getCount() - 1){
				imageItem.setBackgroundResource(R.drawable.im_personal_about_divider_middle);
			}

			imageItem.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 2));
			l.addView(itemView);
			l.addView(imageItem);
			this.addView(l, pos);//添加 模块视图
		}
	}
}
