/*
 * Hosts the online payment page in a WebView, driven by the intent extras "from", "punchoutForm",
 * "orderId" and "supplierCode". When "from" is "eppWapPayReal", it loads a trust-login URL built
 * from the EnvConfig gateway and passport addresses. When it is "eppWapPayLottery", it loads
 * punchoutForm as a URL. Page events go to an EppWapPayWebViewClient that holds this activity.
 * Both the pay button and the back key open the same exit confirmation, and destroying the
 * activity wipes every WebView cookie.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.ebuy.cloud.utils.WebViewHelper;

import java.net.URLEncoder;

public class EppWapPayActivity extends SuningEBuyActivity {
	private TextView titleView;
	private Button payButton;
	private WebView webView;
	String from;
	private String punchoutForm;
	WebViewHelper payWebHelper;
	private String orderId;
	private String supplierCode;
	private ManagedDialog confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoppingcart_checkout_payonline);
		webView = (WebView) findViewById(R.id.shoppingcart_checkout_payonline_webview);
		payWebHelper = new WebViewHelper(this, webView);
		payButton = (Button) findViewById(R.id.shoppingcart_checkout_mobile_pay_button);
		titleView = (TextView) findViewById(R.id.shoppingcart_title_text);
		titleView.setText("易付宝在线支付");
		setPageName("购物流程-购物-易付宝在线支付");
		// The intent must carry an extras Bundle with a "from" value, since from.equals is called
		// on it below.
		from=getIntent().getExtras().getString("from");
		punchoutForm=getIntent().getExtras().getString("punchoutForm");
		orderId = getIntent().getExtras().getString("orderId");
		supplierCode = getIntent().getExtras().getString("supplierCode");
		payWebHelper.setPageListener(new EppWapPayWebViewClient(this));
		if (from.equals("eppWapPayReal")) {
			final StringBuilder urlBuilder = new StringBuilder();
			EnvConfig envConfig = EnvConfig.getInstance();
			// The passport URL is encoded so that its own '?', '&' and '=' characters stay inside
			// targetUrl and do not split the outer query string.
			urlBuilder.append(envConfig.getPayGatewayUrl()).append("/ids/trustLogin?sysCode=epp&targetUrl=").append(URLEncoder.encode(envConfig.getPassportBaseUrl())).append("&mode=restrict");
			final String url = urlBuilder.toString();
			payWebHelper.loadUrl(url);
		}
		else if (from.equals("eppWapPayLottery")) {
			// Here punchoutForm is used directly as a URL. Any other "from" value loads nothing,
			// but the button is still wired.
			payWebHelper.loadUrl(punchoutForm);
		}
		
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showExitConfirm();
			}
		});
	}
	
	/**
	 * The dialog is kept in confirmDialog, and both listeners get this activity so that they can
	 * call back into it.
	 */
	final void showExitConfirm() {
		confirmDialog = DialogHelper.createButtonDialog(this, new EppPayCloseClickListener(this), new EppPayNoOpClickListener(
				this), null);
		DialogHelper.showDialogWithButtons(this, confirmDialog, getResources()
				.getString(R.string.tips), "支付尚未完成，返回将重新选择支付方式，是否确认？", "确定", "取消");
	}

	final void showPaySuccessDialog() {
		new AlertDialog.Builder(EppWapPayActivity.this).setTitle("订单支付成功").
				setPositiveButton("完成", new EppPayHomeDialogListener(EppWapPayActivity.this)).show();
	}

	final void navigateToFrame() {
		Intent intent = new Intent();
		intent = new Intent(EppWapPayActivity.this, FrameActivity.class);
		// CLEAR_TOP drops any activities above an existing FrameActivity, and finish() then
		// removes this page as well.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	final String getPunchoutHtml() {
		// The wrapper auto-submits the first form on load. Removing every backslash unescapes
		// quotes, so action=\"x\" becomes action="x".
		return ("<html> <body onload=\"document.forms[0].submit()\">"
				+ punchoutForm + "</body> </html>").replace("\\", "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// createInstance must run before the later CookieSyncManager.getInstance(). Clearing
		// cookies on destroy keeps this session's payment login out of later WebView pages.
		final CookieSyncManager cookieSyncManager = CookieSyncManager
				.createInstance(this);
		cookieSyncManager.sync();
		final CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is taken, so a held key does not stack dialogs. Returning true
		// keeps the activity open.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			showExitConfirm();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
