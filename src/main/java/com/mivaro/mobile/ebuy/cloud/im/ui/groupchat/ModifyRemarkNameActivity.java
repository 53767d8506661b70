/*
 * Lets the user edit a friend's remark, prefilled from "mUserAlias" or, when that is empty, from
 * "mUserName". Saving trims the input and hands the user id, the old alias and the new remark to
 * ChangeRemarkNameTask. The outcome reaches RemarkResultHandler, which reads userId, userName and
 * remark from this activity.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.publicaccount.ChangeRemarkNameTask;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;

// 用于修改备注信息
public class ModifyRemarkNameActivity extends BaseWeiboActivity {

	private static final String TAG = ModifyRemarkNameActivity.class.getSimpleName();
	private ChangeRemarkNameTask remarkRequest;
	private EditText remarkInput;
	private String userAlias;
	private Button saveButton;
	/**
	 * Package-private so RemarkResultHandler can read these fields after the request returns.
	 */
	String userId;
	String userName;
	String remark;
	Handler handler = new RemarkResultHandler(this);

	final void initManagers() {
		remark = remarkInput.getText().toString().trim();
		if (TextUtils.isEmpty(remark)) {
			remark = "";
		}
		remarkRequest = new ChangeRemarkNameTask(handler);
		remarkRequest.onResult(userId, userAlias, remark);
	}

	@Override
	protected void onViewReady() {
		super.onViewReady();
		userName = getIntent().getStringExtra("mUserName");
		userAlias = getIntent().getStringExtra("mUserAlias");
		userId = getIntent().getStringExtra("mUserId");
		if (TextUtils.isEmpty(userAlias)) {
			if (!TextUtils.isEmpty(userName)) {
				remarkInput.setText(userName);
			}
			// Set to empty here so the task never receives a null old alias.
			userAlias = "";
		} else {
			remarkInput.setText(userAlias);
		}
		remarkInput.setSelection(remarkInput.getText().toString().length());
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("修改备注");
		saveButton = createSaveButton();
		saveButton.setOnClickListener(new RemarkSaveClickListener(this));
		remarkInput = findEditText(R.id.messageInputTxt);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupchat_remark);
	}
}
