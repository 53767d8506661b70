/*
 * Shows the balance from the session and whether the EPP account is active, offering the
 * activation step when inactive. readIntentData derives logonIdType from the login id before
 * refreshStatus reads it. refreshStatus runs again when request 538 or 539 returns, so the screen
 * follows the session status that YfbActivateHandler updates. Once the status is "1", Back and
 * Home lead to ProfileEditActivity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.ui.me.ProfileEditActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

/**
 * 易付宝余额查询界面
 */
public class YfbBalanceActivity extends AuthedActivity {
	private Button submitButton;
	private TextView accountView;
	private TextView hintView;
	String logonIdType;
    String isBindMobile;
	/**
	 * Static, so these two views are shared by every instance and reassigned on each onCreate.
	 */
	public static TextView statusView;
	public static LinearLayout tipLayout;
	String realName;
    String cardType;
    String idCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myyfb_balance);
		setTitle(getString(R.string.yfb_title));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		accountView = (TextView) findViewById(R.id.balance);
		statusView = (TextView) findViewById(R.id.status);
		hintView = (TextView) findViewById(R.id.hint);
		submitButton = (Button) findViewById(R.id.activate);
		tipLayout = (LinearLayout) findViewById(R.id.tip_layout);

		readIntentData();
		bindListeners();
	}

	private void readIntentData() {
		Intent data = getIntent();
        realName = data.getStringExtra("name");
        cardType = data.getStringExtra("cardType");
        idCode = data.getStringExtra("idCode");
		String price = CommonUtils.formatPrice(UserSessionManager.getInstance().getYifubaoBalance());
		accountView.setText(price);
		// A login id containing "@" gives type "0"; any other id gives "1".
		if(UserSessionManager.getInstance().getLoginId().contains("@")){
			logonIdType = "0";
		} else {
			logonIdType ="1";
		}
		// 更新激活状态
		refreshStatus();
	}

	/**
	 * Status "0" shows the inactive text and picks the hint and button texts from the bind flag
	 * and logonIdType. Status "1" shows the active text and hides the tip area. Any other value,
	 * null included, closes the screen.
	 */
	private void refreshStatus() {
		String status = UserSessionManager.getInstance().getEppStatus();
        isBindMobile = UserSessionManager.getInstance().getIsBindMobile();
		if ("0".equals(status)) { // 未激活
			statusView.setText(R.string.yfb_status_inactive);
			if ("1".equals(isBindMobile)){
				hintView.setText(R.string.yfb_hint);
				submitButton.setText(R.string.yfb_activate);
			} else if ("0".equals(isBindMobile)){
                hintView.setText(R.string.yfb_hint_0);
                // logonIdType is always "0" or "1" here, so endsWith acts as equality:
                // "0".endsWith("1") is false and the next branch applies.
                if("0".endsWith(logonIdType)){
                    submitButton.setText(R.string.yfb_hint_btn_mail);
                } else if("1".endsWith(logonIdType)){
                    submitButton.setText(R.string.yfb_hint_btn_mobile);
                }
            }

		} else if ("1".equals(status)) { // 已激活
			statusView.setText(R.string.yfb_status_active);
			tipLayout.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	private void bindListeners() {
		submitButton.setOnClickListener(new BalanceClickListener(this));
	}

	/**
	 * Forwards the identity extras received from the Intent, plus the profile phone as "mobile";
	 * the reply comes back as request 538.
	 */
	void startActivation() {
        hideLoadingOverlay();
		String account = UserSessionManager.getInstance().getProfilePhone();
		Intent intent = new Intent(this, YfbActivateActivity.class);
		intent.putExtra("logonIdType", logonIdType);
		intent.putExtra("mobile", account);
		intent.putExtra("isBindMobile", isBindMobile);
        intent.putExtra("name",realName);
        intent.putExtra("cardType",cardType);
        intent.putExtra("idCode",idCode);
		startActivityForResult(intent, 538);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.logMessage3(this, "requestCode = " + requestCode
				+ ", resultCode =" + resultCode);
		// The result code is ignored; the status is simply re-read from the session.
		switch (requestCode) {
		case 538: {
			refreshStatus();
			break;

		}
		case 539: {
			refreshStatus();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts only to the first key-down of a held Back key; returning true
		// consumes it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (UserSessionManager.getInstance().getEppStatus()
					.equals("1")) {
				startActivity(new Intent(this, ProfileEditActivity.class));
				finish();
			} else {
				onBackPressed();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			if (UserSessionManager.getInstance().getEppStatus()
					.equals("1")) {
				startActivity(new Intent(this, ProfileEditActivity.class));
				finish();
			} else {
				onBackPressed();
			}
			break;
		default:
			break;
		}
		return true;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
}
