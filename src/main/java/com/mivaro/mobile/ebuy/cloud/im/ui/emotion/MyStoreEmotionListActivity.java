/*
 * Read-only list of the shop emotion packs held by EmotionManager, built with the adapter's third
 * argument false. An edit button bound to ManagerEntryClickListener is enabled only when packs
 * exist. onResume rebuilds the list each time, so it reflects the manager's current packs.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;

import java.util.List;

public class MyStoreEmotionListActivity extends BaseWeiboActivity {
	private ListView emotionList;
	private List<EmotionShopDetail> emotionShops;
	private EmotionShopListAdapter adapter;
	private Button actionButton;

	/**
	 * Fetches the packs again and replaces the adapter. onCreate and onResume both call it, so the
	 * list is built twice on first launch.
	 */
	private void initImageLoader() {
		emotionList = (ListView) findViewById(R.id.managed_list);
		emotionShops = EmotionManager.getInstance().getShopEmotions();
		adapter = new EmotionShopListAdapter(emotionShops, this, false);
		emotionList.setAdapter(adapter);
	}

	private Button bindActionButton() {
		Button button = createEditButton();
		button.setOnClickListener(new ManagerEntryClickListener(this));
		return button;
	}

	@Override
	public boolean onMessage(Message arg0) {
		return false;
	}

	public void initManagers() {
		actionButton = bindActionButton();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_managed_list);
		this.setTitle(getString(R.string.store_emotion_title));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		emotionList = (ListView) findViewById(R.id.managed_list);
		initImageLoader();
		initManagers();
		// The button state is set once from the list read in onCreate. Reloads on resume do not
		// update it.
		if (emotionShops != null && emotionShops.size() > 0) {
			actionButton.setEnabled(true);
			actionButton.getBackground().setAlpha(255);
		} else {
			actionButton.setEnabled(false);
			actionButton.getBackground().setAlpha(100);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		initImageLoader();
	}
}
