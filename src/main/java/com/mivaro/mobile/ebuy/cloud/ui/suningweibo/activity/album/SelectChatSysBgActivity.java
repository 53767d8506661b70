/*
 * Shows a grid of chat background images and applies the tapped one. onCreate sets the layout,
 * initViews finds the grid and registers this activity as its click listener, and onViewReady
 * reads the "session" extra and attaches the adapter, so initViews must run before onViewReady. A
 * tap passes the adapter item's text to sendImage. sendImage stores the path for one session, or
 * as the shared background when the extra is the text "null". It then finishes every activity
 * registered in IMConstants' active set, and finally finishes itself.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.chat.SessionImageLoader;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

import java.util.List;
import java.util.Set;

public class SelectChatSysBgActivity extends BaseWeiboActivity implements
		AdapterView.OnItemClickListener {

	// 使用GridView实现
	private GridView gridView;
	private ChatBackgroundAdapter adapter;

	/**
	 * Raw value of the "session" intent extra; the text "null" selects the shared background
	 * instead of a single session.
	 */
	private String sessionId;
	/**
	 * Current background of the session, read in onViewReady; stays null when SessionDao finds no
	 * session for the id.
	 */
	String imagePath;


	private void sendImage(String file) {
		// Compares against the literal text "null", not a null reference, so the extra must be
		// present for this check to run.
		if (sessionId.equals("null")) {
			// 更新公共 sessionId 所在的数据
			SessionImageLoader.getInstance().updateSessionImagePath(file);
		} else {
			SessionImageLoader.getInstance().updateSessionValues(file, "1", sessionId);
		}
		adapter.notifyDataSetChanged();
		// The flag defaults to false, so the new-message image path is only overwritten when that
		// preference was set to true.
		boolean isHaveMessages = (Boolean) SharedPreferencesUtil.getValue(
				FileType.NEW_MESSAGE, "newMessageFlag", false);
		if (isHaveMessages) {
			SharedPreferencesUtil.putValue(FileType.NEW_MESSAGE,
					"newMessageImagePath", file);
		}
		// 关闭 聊天设置 Activity
		Set<Activity> activitys = IMConstants.getActiveActivities();
		for(Activity activity : activitys){
			activity.finish();
		}
		// Emptying the set after finishing its members keeps finished activities from being
		// finished again by a later pass.
		activitys.clear();
		// 关闭 聊天背景选择 Activity
		finish();
	}

	@Override
	protected void onViewReady() {
		super.onViewReady();
		sessionId = getIntent().getStringExtra("session");
		Sessions session = SessionDao.getInstance().getSession(sessionId);
		if (session != null) {
			imagePath = session.getImgpath();
		}
		adapter = new ChatBackgroundAdapter(this, this);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle(getString(R.string.suningweibo_sendmsg_select_pictrue));
		gridView = (GridView) findViewById(R.id.background_gridview);
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_chatsysbg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter item's toString() is used directly as the image file path.
		sendImage(adapter.getItem(position).toString());
	}
}
