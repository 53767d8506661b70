/*
 * QR-code web login screen: reads the loginUrl extra, takes its uuid parameter, and sends that
 * uuid through QrCodeRequestCallback when the screen opens and through LoginRequestCallback on
 * refresh, with results delivered to WebLoginHandler. The two status-message methods turn status
 * codes "0"–"3" into user messages, and any other code gets a generic error.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;

public class WebLoginActivity extends AuthedActivity {

	private String loginUrl;
	private String uuid;

	/**
	 * Returns the text between "uuid=" and the next "&" or the end, e.g. "...?uuid=ab12&t=1" →
	 * "ab12"; the URL must contain "uuid=".
	 */
	private String extractUuid(String loginUrl) {
		final String keyword = "uuid=";
		int i = loginUrl.indexOf(keyword);
		int j = loginUrl.indexOf("&", i);
		if (j < 0) {
			j = loginUrl.length();
		}
		String uuid = loginUrl.substring(i + keyword.length(), j);
		return uuid;
	}

	TextView statusView;
	ImageView qrImage;
	private Button refreshButton;

	Button cancelButton;
	private TextView helpView;
	private Handler handler = new WebLoginHandler(this);

	/**
	 * Code "2" means something different here than in getScanStatusMessage; unknown codes fall
	 * back to the generic retry message.
	 */
	String getLoginStatusMessage(String statusCode) {
		if (statusCode.equals("0")) {
			return "通知成功";
		}
		if (statusCode.equals("1")) {
			return "用户登录超时，请注销后重新登陆";
		}
		if (statusCode.equals("2")) {
			return "该二维码已被扫描";
		}
		if (statusCode.equals("3")) {
			return "二维码不存在或已过期，请刷新二维码后重新扫描";
		}
		return "系统异常，请重试";
	}

	final String getScanStatusMessage(String statusCode) {
		if (statusCode.equals("0")) {
			return "成功";
		}
		if (statusCode.equals("1")) {
			return "用户登录超时，请注销后重新登陆";
		}
		if (statusCode.equals("2")) {
			return "该二维码已被授权登录，请刷新二维码后重新扫描";
		}
		if (statusCode.equals("3")) {
			return "二维码不存在或已过期，请刷新二维码后重新扫描";
		}
		return "系统异常，请重试";
	}

	private void initViews() {
		statusView = (TextView) findViewById(R.id.status_view);
		helpView = (TextView) findViewById(R.id.help_link_text);
		refreshButton = (Button) findViewById(R.id.refresh_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);

		qrImage = (ImageView) findViewById(R.id.qr_bitmap_image);
		loginUrl = getIntent().getStringExtra("loginUrl");
		// The uuid must be set before startPolling, because both requests send it.
		uuid = extractUuid(loginUrl);
		startPolling();
		refreshButton.setOnClickListener(new QrRefreshClickListener(this));
		cancelButton.setOnClickListener(new ScanQrClickListener(this));
		helpView.setOnClickListener(new CloseClickListener(this));

	}

	/**
	 * Both request methods show the overlay and send the same array {uuid, ""}; they differ only
	 * in the callback class.
	 */
	private void startPolling() {
		showLoadingOverlay();
		QrCodeRequestCallback task = new QrCodeRequestCallback(handler);
		task.onResult(new String[] { uuid, "" });
	}

	final void refreshQrCode() {
		showLoadingOverlay();
		LoginRequestCallback task = new LoginRequestCallback(handler);
		task.onResult(new String[] { uuid, "" });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_login);
		setTitle("网页登录");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initViews();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			onBackPressed();
			return true;
		}
		default:
			return super.onMenuItemSelected(featureId, item);
		}
	}
}
