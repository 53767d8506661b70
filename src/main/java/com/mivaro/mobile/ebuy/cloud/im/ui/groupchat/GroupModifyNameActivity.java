/*
 * Edits either a discussion group's name or the user's nickname in that group, chosen from the
 * launch extras: a non-empty "groupnickname" selects nickname mode 1, otherwise name mode 0 with
 * "groupName" prefilled. Saving validates the text and returns at once if it is unchanged, or
 * sends the change through XmppManager when the network is up. The reply arrives in onMessage as
 * 1311 or 564, which returns the entered text under "GROUP_NAME" with RESULT_OK and closes the
 * screen.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 修改名称的界面
 * 
 */
public class GroupModifyNameActivity extends BaseWeiboActivity implements OnClickListener {

	private static final String TAG = GroupModifyNameActivity.class.getSimpleName();
	private Button saveButton;
	private EditText nameInput;
	private GroupChatDao imManager;
	private String originalName;
	private String nickName;
	private String sessionId;
	private int mode; // 0 修改讨论组名称 1 修改群名片

	/**
	 * Closes with RESULT_OK and the typed text even when arg1 is not 257; the failure only adds a
	 * toast.
	 */
	private void onModifyResult(Message msg) {
		if (257 != msg.arg1) {
			showToast("修改讨论组内昵称失败！");
		}
		Intent data = new Intent();
		data.putExtra("GROUP_NAME", nameInput.getText().toString());
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	/**
	 * Save-button handler called by ModifyNameClickListener; mode decides whether the name or the
	 * nickname request is sent.
	 */
	final void initManagers() {
		// 区别修改群名字和群名片 0 修改讨论组名称 1 修改群名片
		if (mode == 0) {
			String updateName = nameInput.getText().toString();
			// Accepts 1 to 20 characters drawn from ASCII letters, digits, underscore, hyphen and
			// CJK ideographs U+4E00 to U+9FA5; for example, "team_1" matches, while "a b" fails on
			// the space.
			String regEx = "^[[a-zA-Z0-9_\u4e00-\u9fa5]\\-]{1,20}+$";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(updateName);
			boolean rs = m.matches();
			if (!TextUtils.isEmpty(updateName) && rs) {
				ListUtils.hideSoftInput(GroupModifyNameActivity.this);
				// An unchanged name skips the server round trip and returns the same text
				// directly.
				if (updateName.equals(originalName)) {
					Intent data = new Intent();
					data.putExtra("GROUP_NAME", updateName);
					setResult(Activity.RESULT_OK, data);
					finish();
				} else if (ListUtils.isNetworkAvailable(GroupModifyNameActivity.this)) {
					// No finish here; the screen stays open until the reply reaches onMessage.
					XmppManager.getInstance().modifyChatGroupInfo(sessionId, updateName);
				} else {
					showToast(getString(R.string.ui_toast_network_error));
				}
			} else {
				showToast(getString(R.string.ui_msg_creat_group_chat_name_error));
			}
		} else if (mode == 1) {
			String updateName = nameInput.getText().toString();
			String regEx = "^[[a-zA-Z0-9_\u4e00-\u9fa5]\\-]{1,20}+$";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(updateName);
			boolean rs = m.matches();
			if (!TextUtils.isEmpty(updateName) && rs) {
				ListUtils.hideSoftInput(GroupModifyNameActivity.this);
				// Compared against nickName after initImageLoader cut off the "_!__$" suffix, so
				// an untouched prefill counts as unchanged.
				if (updateName.equals(nickName)) {
					Intent data = new Intent();
					data.putExtra("GROUP_NAME", nameInput.getText());
					setResult(Activity.RESULT_OK, data);
					finish();
				} else if (ListUtils.isNetworkAvailable(GroupModifyNameActivity.this)) {
					XmppManager.getInstance().setGroupNickNameMsg(sessionId, updateName);
				} else {
					showToast(getString(R.string.ui_toast_network_error));
				}
			} else {
				showToast(getString(R.string.group_moubile_edit_nickname));
			}
		}
	}

	/**
	 * Picks the mode and prefills the input: the text from the first "_!__$" onward is cut, so
	 * "Team_!__$abc" shows as "Team", and the cursor is placed at the end.
	 */
	private void initImageLoader() {
		if (!TextUtils.isEmpty(nickName)) {
			if (nickName.contains("_!__$")) {
				nickName = nickName.substring(0, nickName.indexOf("_!__$"));
			}
			nameInput.setText(nickName);
			nameInput.setSelection(nameInput.getText().toString().length());
			setTitle(getString(R.string.group_change_nickname));
			mode = 1;
		} else {

			if (!TextUtils.isEmpty(originalName)) {
				if (originalName.contains("_!__$")) {
					originalName = originalName.substring(0, originalName.indexOf("_!__$"));
				}
				nameInput.setText(originalName);
				nameInput.setSelection(nameInput.getText().toString().length());
				setTitle(getString(R.string.group_change_name));
				mode = 0;
			} else if (TextUtils.isEmpty(originalName)) {
				nameInput.setText("");
				mode = 0;
				setTitle(getString(R.string.group_change_name));
			}
			mode = 0;
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onMessage(Message msg) {
		switch (msg.what) {
		case 1311:
			onModifyResult(msg);
			break;
		case 564:
			// Message 564 returns the trimmed input, while the other paths return it untrimmed.
			String newName = nameInput.getText().toString().trim();
			Intent data = new Intent();
			data.putExtra("GROUP_NAME", newName);
			setResult(Activity.RESULT_OK, data);
			finish();
			break;
		}
		return false;
	}

	@Override
	protected void onViewReady() {
		super.onViewReady();
		// getExtras() must be non-null, or this throws; missing strings read as null and fall
		// through to name mode with an empty input.
		originalName = getIntent().getExtras().getString("groupName");
		nickName = getIntent().getExtras().getString("groupnickname");
		sessionId = getIntent().getExtras().getString("sessionId");
		imManager = GroupChatDao.getInstance();
		initImageLoader();
	}

	@Override
	protected void initViews() {
		super.initViews();

		nameInput = findEditText(R.id.groupNameInputTxt);
		nameInput.requestFocus();
		saveButton = createSaveButton();
		saveButton.setOnClickListener(new ModifyNameClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupchat_modifyname);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ListUtils.hideSoftInput(GroupModifyNameActivity.this);
	}
}
