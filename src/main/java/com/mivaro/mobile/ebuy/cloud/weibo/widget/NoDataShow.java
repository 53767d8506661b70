/*
 * Empty-state view that inflates an icon and a text into itself and keeps them in a
 * NoDataViewHolder. setEmptyContent swaps both from resource ids.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * 此控件功能为当无数据时的显示控件
 */
public class NoDataShow extends LinearLayout {
	
	/**
	 * Assigned by initialize before initViews, because inflation uses it; both constructors keep
	 * that order.
	 */
	private Context context;
	private NoDataViewHolder holder;
	

	public NoDataShow(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
        initViews();
	}
	
	public NoDataShow(Context context) {
		super(context);
		initialize(context);
        initViews();
	}
	
	private void initialize(Context context) {
		this.context = context;
	}
	
	/**
	 * Both arguments are resource ids. setText(int) looks textId up as a string resource and
	 * throws if no such resource exists.
	 */
	public void setEmptyContent(int iconId, int textId) {
		holder.getImageView().setImageResource(iconId);
		holder.getTextView().setText(textId);
	}
	
	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.blog_no_data_show, this, true);
        holder = new NoDataViewHolder(this);
        holder.setImageView((ImageView)findViewById(R.id.emty_icon));
        holder.setTextView((TextView)findViewById(R.id.emty_text));
	}

}
