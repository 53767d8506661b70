/*
 * Settings screen for chat and account options. onCreate inflates the layout, initViews loads
 * stored preferences into the check boxes, and the set*Listener methods attach helper listener
 * classes. A broadcast receiver is then registered for two actions and setting 1026 is requested
 * from UserSettingManager. Replies come back through onMessage keyed by msg.what (1026, 1027,
 * 1028), with arg1 257 taken as success; they update the check boxes and ImSettings. onDestroy
 * unregisters the receiver, and logout clears local login state.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.base.ImBaseActivity;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageInfoLoader;
import com.mivaro.mobile.ebuy.cloud.common.log.ImSettings;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.common.view.NavigateBar;
import com.mivaro.mobile.ebuy.cloud.im.chat.UserSettingManager;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.ui.me.GuideActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.MeFeedBackActivity;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album.SelectChatBgActivity;
import com.mivaro.mobile.ebuy.cloud.utils.AccountStore;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;

import java.util.Map;

public class SettingsActivity extends ImBaseActivity implements
		View.OnClickListener {
	private NavigateBar navigateBar;
	private Button logoutButton;
	private Button quitButton;

	/**
	 * Check boxes and the progress dialog are package-private so the helper listener classes
	 * constructed with this activity can reach them.
	 */
	CheckBox vibrationBox;
	CheckBox ringBox;
	CheckBox noticeBox;
	private CheckBox speakerBox;

	private RelativeLayout bellLayout;
	private RelativeLayout chatBgLayout;
	private TextView bellText;
	/**
	 * Label of the chosen ring tone, read from the RING preferences, with 跟随系统 as the default when
	 * none is stored.
	 */
	private String bellType;

	CheckBox onlineBox;
	CheckBox alertBox;
	CheckBox previewBox;
	CheckBox msgDisplayBox;
	private RelativeLayout clearChatLayout;
	
	OptionalTextDialog progressDialog;
	private RelativeLayout feedbackLayout;
	private ManagedDialog dialogHelper;
	
	private RelativeLayout aboutLayout;
	private RelativeLayout checkUpdateLayout;
	private TextView versionText;

	private SettingsResultReceiver settingsReceiver;

	final static String TAG = SettingsActivity.class.getSimpleName();

	String tempText = "";

	/**
	 * Static, so code outside this activity can read it; it is set to "setting_about_us" just
	 * before the guide screen opens.
	 */
	public static String fromPage = "";

	/**
	 * Handler bound to this activity through LogOffHandler.
	 */
	Handler logOffHandler = new LogOffHandler(this);
	
	private void initChatBgLayout() {
		chatBgLayout = (RelativeLayout) findViewById(R.id.chat_bg_layout);
		chatBgLayout.setOnClickListener(this);
	}

	/**
	 * Looks up every view first, then fills each control from ImSettings or SharedPreferencesUtil,
	 * then attaches click listeners to the layouts that open other screens.
	 */
	private void initViews() {
		aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
		aboutLayout.setOnClickListener(this);
		navigateBar = (NavigateBar) findViewById(R.id.settings_navigate_bar);
		vibrationBox = (CheckBox) findViewById(R.id.vibration_check_box);
		ringBox = (CheckBox) findViewById(R.id.ring_check_box);
		noticeBox = (CheckBox) findViewById(R.id.notice_check_box);
		speakerBox = (CheckBox) findViewById(R.id.speaker_check_box);

		alertBox = (CheckBox) findViewById(R.id.alert_check_box);
		onlineBox = (CheckBox) findViewById(R.id.online_check_box);
		previewBox = (CheckBox) findViewById(R.id.preview_check_box);
		msgDisplayBox = (CheckBox) findViewById(R.id.msgDisplay_check_box);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_layout); 
		feedbackLayout.setOnClickListener(this);
		
		bellLayout = (RelativeLayout) findViewById(R.id.select_bell);
		bellText = (TextView) findViewById(R.id.select_bell_text);

		bellType = (String) SharedPreferencesUtil.getValue(
				SharedPreferencesUtil.FileType.RING,
				"bellType", "跟随系统");
		bellText.setText(bellType);

		logoutButton = (Button) findViewById(R.id.settings_back_button);
		logoutButton.setOnClickListener(this);

		alertBox.setChecked(ImSettings.getInstance().isAllowedSearch());
		previewBox.setChecked(ImSettings.getInstance().isAllowedRecommend());

		String msgNoticeValue = ImSettings.getInstance().getString("msgnotice");
		// For accounts with user type 101, the online box is forced off and disabled; for any
		// other type it mirrors isNotifyEnabled.
		if (UserSessionManager.getInstance().getAccountInfo().getUserType() == 101) {
			onlineBox.setChecked(false);
			onlineBox.setEnabled(false);
		} else {
			onlineBox.setChecked(isNotifyEnabled());
		}

		XmppManager.getInstance().getImSettingInfo();

		// Only the value "0" turns message notice on: vibration and ring then follow their stored
		// flags, which default to true. Any other value, including a missing one, unchecks and
		// disables both.
		if ("0".equals(msgNoticeValue)) {
			noticeBox.setChecked(true);
			vibrationBox.setChecked(ImSettings.getInstance().getBoolean("vibrationBox", true));
			ringBox.setChecked(ImSettings.getInstance().getBoolean("ringBox", true));
			vibrationBox.setEnabled(true);
			ringBox.setEnabled(true);
		} else {
			noticeBox.setChecked(false);
			vibrationBox.setChecked(false);
			ringBox.setChecked(false);
			vibrationBox.setEnabled(false);
			ringBox.setEnabled(false);
		}

		// The speaker flag defaults to false when it has not been stored yet.
		Boolean spackerStates = (Boolean) SharedPreferencesUtil.getValue(
				SharedPreferencesUtil.FileType.MESSAGE,
				"SPEAKER_ON", false);
		speakerBox.setChecked(spackerStates);

		// Created once here and reused by the helpers that start server calls; dismissProgress
		// closes it when a reply arrives.
		progressDialog = new OptionalTextDialog(this, "正在操作...");
		
		// Only "0" unchecks message display; any other or missing value leaves it checked.
		if ("0".equals(ImSettings.getInstance().getString("msgdisplay"))) {
			msgDisplayBox.setChecked(false);
		} else {
			msgDisplayBox.setChecked(true);
		}
		quitButton = (Button) findViewById(R.id.settings_quit_button);
		clearChatLayout = (RelativeLayout) findViewById(R.id.clear_chat);
		checkUpdateLayout = (RelativeLayout) findViewById(R.id.cloud_check_update_layout);
		versionText = (TextView) findViewById(R.id.about_content);
		checkUpdateLayout.setOnClickListener(new ProgressClickListener(this));

		// If the package lookup fails, the error is logged and the version text keeps whatever the
		// layout set.
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
			String version = info.versionName;
			versionText.setText("当前版本:"
					+ version);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.logThrowable2(this, e);
		}

		bellLayout.setOnClickListener(new SelectBellClickListener(this));
	}

	/**
	 * Asks for setting 1026; the reply arrives in onMessage under what 1026.
	 */
	private void registerMessageListener() {
		UserSettingManager.getInstance().requestUserSetting(
				1026, registrationId);
	}

	private void setNoticeListener() {
		noticeBox.setOnClickListener(new MsgNoticeClickListener(this));
	}

	private void setRingListener() {
		ringBox.setOnClickListener(new SettingsRingBoxListener(this));
	}

	private void setVibrationListener() {
		vibrationBox.setOnClickListener(new SettingsVibrationBoxListener(this));
	}
	
	private void setSpeakerListener() {
		speakerBox.setOnCheckedChangeListener(new SettingsSpeakerCheckListener(this));
	}
	
	private void setNavigateListener() {
		navigateBar.setButtonClickListener(new FinishClickListener(this));
	}

	private void setClickListeners() {
		onlineBox.setOnClickListener(new AccountSwitchClickListener(this));
		alertBox.setOnClickListener(new MessageSwitchClickListener(this));
		previewBox.setOnClickListener(new NotifySwitchClickListener(this));
		msgDisplayBox.setOnClickListener(new MsgDisplayClickListener(this));
		quitButton.setOnClickListener(new ShowDialogClickListener(this));
		clearChatLayout.setOnClickListener(new ShowAlertDialogClickListener(this));
	}

	/**
	 * The positive button runs LogOutConfirmListener. The negative button has no listener, so it
	 * only closes the dialog. The caller shows the returned builder.
	 */
	final AlertDialog.Builder buildClearDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("清除确认");
		builder.setMessage("确定要清空所有聊天记录？");
		builder.setPositiveButton(getString(R.string.button_ok),
				new LogOutConfirmListener(this));
		builder.setNegativeButton(getString(R.string.button_cancel), null);
		return builder; 
	}

	/**
	 * True for every display mode except "0", including a missing one.
	 */
	final boolean isNotifyEnabled() {
		return !"0".equals(ImSettings.getInstance().getDisplayMode());
	}

	/**
	 * Checks both null and isShowing, so every reply branch can call it whether or not the dialog
	 * is up.
	 */
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Clears image caches, overwrites the saved entry for the current account id with an empty
	 * string, and stores the login status as false. It does not close any screen.
	 */
	public final void logout() {
		ImageInfoLoader.getInstance().clearCaches();
		String id = UserSessionManager.getInstance().getAccountId();
		AccountStore.save(id,"");
		SharedPreferencesUtil.putValue(
				SharedPreferencesUtil.FileType.IMP_LOGIN, ConfigKeys.getLoginStatusKey(),
				false);
	}

	/**
	 * result is never reassigned, so this returns false for every message.
	 */
	@Override
	public boolean onMessage(Message msg) {
		boolean result = false;
		int what = msg.what;
		int result_code = msg.arg1;

		switch (what) {
		case 1026:
			dismissProgress();
			// The reply is applied only when arg1 is 257 and the parsed map has exactly two
			// entries. Key 0 drives alertBox and key 1 drives previewBox: a value of "0" checks
			// the box and "1" unchecks it. Both states are then persisted to ImSettings.
			if (result_code == 257) {
				Map<Integer, String> settings = UserSettingManager
						.parseUserSettings((String) msg.obj);
				if (settings != null && settings.size() == 2) {
					if ("0".endsWith(settings.get(0))) {
						alertBox.setChecked(true);
					} else {
						alertBox.setChecked(false);
					}
					if ("0".endsWith(settings.get(1))) {
						previewBox.setChecked(true);
					} else {
						previewBox.setChecked(false);
					}
					ImSettings.getInstance().setAllowedSearch(
							alertBox.isChecked());
					ImSettings.getInstance().setAllowedRecommend(
							previewBox.isChecked());
				}
			}
			break;
		case 1027:
			dismissProgress();
			// The click has already toggled the box. On 257 the new state is saved; otherwise the
			// box is flipped back. For example, a box just ticked to true returns to false and a
			// toast appears.
			boolean value = alertBox.isChecked();
			if (result_code == 257) {
				ImSettings.getInstance().setAllowedSearch(value);
			} else {
				showToastRes(R.string.msg_send_failed);
				alertBox.setChecked(!value);
			}
			break;
		case 1028:
			dismissProgress();
			// Same pattern as 1027, applied to previewBox and the recommend setting.
			value = previewBox.isChecked();
			if (result_code == 257) {
				ImSettings.getInstance().setAllowedRecommend(value);
			} else {
				previewBox.setChecked(!value);
				showToastRes(R.string.msg_send_failed);
			}
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches only on resultCode, so any screen returning RESULT_OK updates the bell label
		// from its "bellType" extra; data is assumed non-null in that case.
		switch (resultCode) {
		case RESULT_OK:
			String newBellType = data.getExtras().getString("bellType");
			bellText.setText(newBellType);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		Intent in;
		switch (view.getId()) {
		case R.id.about_layout:
			in = new Intent(this, GuideActivity.class);
			fromPage = "setting_about_us";
			startActivityForResult(in, 1);
			break;
		case R.id.settings_back_button:
			// Builds a two-button logout confirmation: ClearCacheClickListener handles confirm and
			// EmptyClickListener handles cancel.
			dialogHelper = DialogHelper.createButtonDialog(this,
					new ClearCacheClickListener(this),
					new EmptyClickListener(this), null);

			String msgLogout = getResources().getString(R.string.confirm_logout);
			String msgCancel = getResources().getString(R.string.cancel);

			DialogHelper.showDialogWithButtons(this, dialogHelper,getText(R.string.warm_tip),getString(R.string.account_logout_tip), msgLogout, msgCancel);
			break;
		case R.id.chat_bg_layout:
			Intent intent = new Intent(this, SelectChatBgActivity.class); 
			// Passes the literal string "null", not a null value, as the session extra.
			intent.putExtra("session", "null");
			startActivity(intent);
			break;
		case R.id.feedback_layout:
			in = new Intent();
			in.setClass(this, MeFeedBackActivity.class);
			in.putExtra("from", "cloud");
			startActivity(in);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_screen);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(R.string.me_setting);
		initViews();
		setNoticeListener();
		setNavigateListener();
		setVibrationListener();
		setRingListener();
		setSpeakerListener();
		setClickListeners();

		// Registered here and unregistered in onDestroy; the two calls must stay paired, because
		// unregistering a receiver that was never registered throws.
		IntentFilter filter = new IntentFilter();
		filter.addAction("upload_setting_info");
		filter.addAction("get_verify_info");
		settingsReceiver = new SettingsResultReceiver(this);
		registerReceiver(settingsReceiver, filter);

		// Runs after the views and listeners exist, so the 1026 reply can update the check boxes
		// in onMessage.
		registerMessageListener();

		initChatBgLayout();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(settingsReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed here; all other keys get the default handling.
		return keyCode == KeyEvent.KEYCODE_MENU ? true : super.onKeyDown(
				keyCode, event);
	}
}
