package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * (评论列表 listview ViewHolder)
 */
class ReviewViewHolder {

	/** [昵称] **/
	TextView nicknameView;
	/** [评论时间] **/
	TextView timeView;
	/** [评论内容] **/
	TextView contentView;
	/** [分隔符] **/
	View dividerView;
	/** [评论级别] **/
	RatingBar ratingView;

	/** [追加] **/
	TextView supplContentView;
	
	/** [预留区域] **/
	LinearLayout supplLayout;
	/** [预留文本] **/
	TextView reservedTextView; 

	/** [供应商] **/
	LinearLayout supplierLayout;
	/** [供应商名称] **/
	TextView supplierNameView;
	
	/**
	 * Shown only when the review's bestTag is "1".
	 */
	ImageView bestTagView; 
}
