/*
 * Holds the child views of one shop list row. They are looked up once when the row is inflated, so
 * the adapter can rebind recycled rows without calling findViewById again.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * 表情商店列表项Holder类
 */
public class EmotionItemHolder {
	/**
	 * The view must come from the shop item layout; any id missing from it leaves its field null.
	 */
	public EmotionItemHolder(EmotionShopAdapter owner, View view) {
		this.owner = owner;

		icon = (ImageView) view.findViewById(R.id.shop_icon);
		name = (TextView) view.findViewById(R.id.shop_name);
		description = (TextView) view.findViewById(R.id.shop_recommend);
		priceButton = (Button) view.findViewById(R.id.btn_price);
		applyButton = (Button) view.findViewById(R.id.btn_apply);
		downloadButton = (ImageView) view.findViewById(R.id.iv_downloading);
		progressBar = (ProgressBar) view.findViewById(R.id.down_progressbar);
	}
	
	final EmotionShopAdapter owner;
	
	ImageView icon;// 商店图标
	TextView name;// 商店名称
	TextView description;// 商店介绍
	/**
	 * In each status case bindView handles, exactly one of these four controls is made visible.
	 */
	Button priceButton;// 价格或免费按钮
	Button applyButton;// 应用按钮
	ImageView downloadButton;// 下载按钮
	ProgressBar progressBar;// 进度条
}
