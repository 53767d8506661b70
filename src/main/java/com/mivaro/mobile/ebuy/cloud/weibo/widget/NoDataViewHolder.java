/*
 * Holds the icon and text views that NoDataShow finds once in initViews, so setEmptyContent
 * doesn't search again. The getters return null until those setters have run.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.widget.ImageView;
import android.widget.TextView;

class NoDataViewHolder {
	final NoDataShow owner;
	
	private ImageView imageView;
	private TextView textView;
	
	NoDataViewHolder(NoDataShow noDataShow) {
		owner = noDataShow;
	}

	/**
	 * 获得页面显示的图标
	 */
	ImageView getImageView() {
		return imageView;
	}

	/**
	 * @param imageView 此页面中所显示的图标
	 */
	void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	/**
	 * @param textView 设置此页面的提示文本
	 */
	void setTextView(TextView textView) {
		this.textView = textView;
	}

	/**
	 * @return 此页面的提示文本
	 */
	TextView getTextView() {
		return textView;
	}
}
