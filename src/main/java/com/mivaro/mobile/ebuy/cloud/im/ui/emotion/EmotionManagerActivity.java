/*
 * Lists the shop emotion packs held by EmotionManager and lets the user delete the checked ones.
 * The adapter is built with its third argument set to true, and a delete button is bound to
 * EmotionDeleteClickListener. onCreate loads the packs, binds the button and then sets the
 * button's state from the checked items. When message 1064 arrives with arg1 257, the checked
 * packs are removed and the list is rebuilt; any other arg1 shows a failure toast.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;

import java.util.List;

/**
 * 表情管理
 * 
 */
public class EmotionManagerActivity extends BaseWeiboActivity {
	private ListView emotionList;
	private List<EmotionShopDetail> emotionShops;// 店铺表情包列表
	EmotionShopListAdapter adapter;
	private Button actionButton;
	OptionalTextDialog loadingDialog;

	@Override
	public boolean onMessage(Message msg) {
		switch (msg.what) {
		case 1064: {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// arg1 257 marks success. The checked details must be read from the current adapter
			// before it is replaced two lines below.
			if (msg.arg1 == 257) {
				List<EmotionShopDetail> checkedList = adapter.getCheckedDetails();
				EmotionManager.getInstance().removeShopEmotions(checkedList);
				// The rebuilt adapter wraps the same emotionShops reference that onCreate took
				// from EmotionManager. initImageLoader then recomputes the button state for the
				// new adapter.
				adapter = new EmotionShopListAdapter(emotionShops, this, true);
				emotionList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				initImageLoader();
			} else {
				Toast.makeText(this, "删除表情失败", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		default:
			break;
		}
		// Every message returns false, handled or not.
		return false;
	}

	/**
	 * 根据选中项更新删除按钮状态
	 */
	public void initImageLoader() {
		// A null or empty checked list disables the button and draws it at alpha 100 of 255. One
		// or more checked items enables it at full alpha 255.
		List<EmotionShopDetail> checkedList = adapter.getCheckedDetails();
		if (checkedList != null && checkedList.size() > 0) {
			actionButton.setEnabled(true);
			actionButton.getBackground().setAlpha(255);
		} else {
			actionButton.setEnabled(false);
			actionButton.getBackground().setAlpha(100);
		}
	}

	public void initManagers() {
		actionButton = bindActionButton();
	}

	private Button bindActionButton() {
		Button button = createDeleteButton();
		button.setOnClickListener(new EmotionDeleteClickListener(this));
		return button;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_managed_list);
		this.setTitle(getString(R.string.store_emotion_title));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		emotionList = (ListView) findViewById(R.id.managed_list);
		loadingDialog = new OptionalTextDialog(this, getString(R.string.dialog_bar_data_loading));
		emotionShops = EmotionManager.getInstance().getShopEmotions();
		adapter = new EmotionShopListAdapter(emotionShops, this, true);
		emotionList.setAdapter(adapter);
		// This must run before initImageLoader, which dereferences the actionButton assigned here.
		initManagers();
		initImageLoader();
		
	}

}
