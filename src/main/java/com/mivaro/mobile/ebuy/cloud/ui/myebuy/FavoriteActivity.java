package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;

/**
 * 我的收藏: the favorites list, loaded page by page by FavoriteListAdapter.
 */
public class FavoriteActivity extends AuthedActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		setContentView(listView);
		setTitle("我的收藏");
		listView.setAdapter(new FavoriteListAdapter(listView, this, new Handler()));
	}
}
