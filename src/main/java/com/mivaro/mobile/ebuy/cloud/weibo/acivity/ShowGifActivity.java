/*
 * Full-screen animation screen that hides the action bar, plays the frame animation set as the
 * image's background and offers two actions. Tapping the label runs ShowGifCloseListener, the
 * button runs ShowGifNextListener, and the "isSpread" extra is kept in spread.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;

public class ShowGifActivity extends AuthedActivity {


	private ImageView gifView;
	/**
	 * Read from the "isSpread" extra, false when absent.
	 */
	boolean spread;
	private TextView label;
	private Button actionButton;
	
	private void initListeners() {

		label = (TextView) findViewById(R.id.blog_gift_default_text);
		label.setClickable(true);
		actionButton = (Button) findViewById(R.id.blog_action_button);
		label.setOnClickListener(new ShowGifCloseListener(this));
		actionButton.setOnClickListener(new ShowGifNextListener(this));
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar is hidden so the animation fills the screen.
		getSupportActionBar().hide();
		setContentView(R.layout.activity_blog_gift);
		gifView = (ImageView) findViewById(R.id.blog_gift_image);
		// The image's background must be an AnimationDrawable for the cast below to succeed.
		spread = getIntent().getBooleanExtra("isSpread", false);
		// 获取控件背景
		Drawable background = gifView.getBackground();
		// 转成AnimationDrawable对象
		AnimationDrawable mAnimationPlayer = (AnimationDrawable) background;
		// 开始播放
		mAnimationPlayer.start();
		initListeners();
	}
	
}
