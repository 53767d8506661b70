/*
 * Shows the user's income screen. On creation, if the session has an auth token, it starts
 * TotalMoneyLoader with incomeHandler and shows the loading overlay; without a token it shows a
 * not-logged-in toast. Tapping the income row checks connectivity and then reads the
 * "OnlinePayment" preference to choose between opening the recharge page and querying account info
 * with incomeHandler. handleAccountInfo sends the user to mobile binding, activation or the
 * balance screen, depending on EPP status and mobile binding state. Tapping the rules text opens
 * UNION_URL in a web view.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.order.processor.IntegralUserInfoProcessor;
import com.mivaro.mobile.ebuy.cloud.request.TotalMoneyLoader;
import com.mivaro.mobile.ebuy.cloud.ui.home.AdvertisingWebViewActivity;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb.YfbActivateActivity;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb.YfbBalanceActivity;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb.YfbBindMobileActivity;
import com.mivaro.mobile.ebuy.cloud.ui.service.EppRechargeActivity;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.Map;

/**
 * 我的收入
 */

public class MyIncomeActivity extends BaseWeiboActivity implements View.OnClickListener {
	private LinearLayout incomeLayout;
	private TextView rulesView;
	TextView amountView;
	private TextView titleView;
	/**
	 * Public, non-final address of the rules page opened from the rules text.
	 */
	public static String UNION_URL = "http://affiliate.example/";

	/**
	 * Built with this activity, so the loaders that get this handler can report back to the
	 * screen.
	 */
	private Handler incomeHandler = new IncomeHandler(this);

	/**
	 * Handles the account-info query's answer (IncomeHandler's 520). EPP
	 * status must be 0, 1 or 2 and bind state 0 or 1, otherwise a login error is shown.
	 */
	void handleAccountInfo(Message msg) {
		String eppStatus = UserSessionManager.getInstance().getEppStatus();
		String isBindMobile = UserSessionManager.getInstance().getIsBindMobile();
		if ("0".equals(eppStatus) || "1".equals(eppStatus)
		        || "2".equals(eppStatus)) {
			if ("0".equals(isBindMobile) || "1".equals(isBindMobile)) {
				String name = "";
				String cardType = "";
				String idCode = "";
				// msg.obj is cast to a map of JSON holders with "name", "cardType" and "idCode"
				// keys. When it is null, empty strings are passed on instead.
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					Map<String, DefaultJSONParser.JSONDataHolder> jsonObject = (Map<String, DefaultJSONParser.JSONDataHolder>) msg.obj;
					name = jsonObject.get("name").getString();
					cardType = jsonObject.get("cardType").getString();
					idCode = jsonObject.get("idCode").getString();
				}
				Intent intent = new Intent();
				intent.putExtra("name", name);
				intent.putExtra("cardType", cardType);
				intent.putExtra("idCode", idCode);

				// Statuses "0" and "2" lead to binding or activation; status "1" opens the balance
				// screen with the same identity extras.
				if (!UserSessionManager.getInstance().getEppStatus().equals("1")) {
					String email_status = UserSessionManager.getInstance().getEmailStatus();
					String loginId = UserSessionManager.getInstance().getLoginId();
					String logonIdType = "";
					// 0邮箱登录 1手机登录
					if (UserSessionManager.getInstance().getLoginId().contains("@")) {
						logonIdType = "0";
					} else {
						logonIdType = "1";
					}
					// Mobile not bound: an email login whose email status is "0" or empty is
					// stopped with a toast. Otherwise the user goes to mobile binding with the
					// login id.
					if ("0".equals(isBindMobile)) {
						if (loginId != null && loginId.contains("@")
						        && ("0".equals(email_status) || "".equals(email_status))) {
							showToastRes(R.string.yfb_email_nobind);
							return;
						}
						intent.setClass(MyIncomeActivity.this, YfbBindMobileActivity.class);
						intent.putExtra("logonId", UserSessionManager.getInstance().getLoginId());
					} else {
						// Mobile bound: only email status "0" stops an email login here, so an
						// empty status is let through to activation.
						if (loginId != null && loginId.contains("@") && "0".equals(email_status)) {
							showToastRes(R.string.yfb_email_nobind);
							return;
						}
						// The loading overlay is hidden only on this activation path.
						hideLoadingOverlay();
						String phone = UserSessionManager.getInstance().getProfilePhone();
						intent.setClass(MyIncomeActivity.this, YfbActivateActivity.class);
						intent.putExtra("mobile", phone);
						intent.putExtra("isBindMobile", isBindMobile);
					}
					intent.putExtra("logonIdType", logonIdType);
					startActivityForResult(intent, 538);
				} else {
					intent.setClass(MyIncomeActivity.this, YfbBalanceActivity.class);
					startActivity(intent);
				}
			} else {
				showToastRes(R.string.yfb_login_error);
			}
		} else {
			showToastRes(R.string.yfb_login_error);
		}
	}

	/**
	 * Looks up the views and uses this activity as the click listener for both the income row and
	 * the rules text.
	 */
	private void initManagers() {
		titleView = (TextView) findViewById(R.id.lesson_timer);
		titleView.setText("我的收入");

		incomeLayout = (LinearLayout) findViewById(R.id.income_item);
		amountView = (TextView) findViewById(R.id.amount);

		rulesView = (TextView) findViewById(R.id.rules);

		incomeLayout.setOnClickListener(MyIncomeActivity.this);
		rulesView.setOnClickListener(MyIncomeActivity.this);
	}

	/**
	 * The total-amount load starts only when the session has a non-empty auth token.
	 */
	private void initImageLoader() {
		if (!TextUtils.isEmpty(UserSessionManager.getInstance().getAuthToken())) {
			TotalMoneyLoader totalMoneyLoader = new TotalMoneyLoader(incomeHandler);
			totalMoneyLoader.onResult("");
			showLoadingOverlay();
		} else {
			showToastRes(R.string.no_login);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_fragment_my_income);

		setTitle("我的收入");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initManagers();
		initImageLoader();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// No menu items are inflated, so the action bar shows only the up arrow.
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;

		default:

			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press finishes the activity, and the event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.income_item:
			// Both taps need an active, connected network; without one only a toast is shown.
			NetworkInfo networkInfo = CommonUtils.getActiveNetworkInfo(this);
			if (networkInfo != null && networkInfo.isConnected()) {
				queryEppRecharge();
			} else {
				showToastRes(R.string.no_network);
			}
			break;
		case R.id.rules:
			NetworkInfo rulesNetworkInfo = CommonUtils.getActiveNetworkInfo(this);
			if (rulesNetworkInfo != null && rulesNetworkInfo.isConnected()) {
				Intent intent = new Intent();
				intent.setClass(this, AdvertisingWebViewActivity.class);
				intent.putExtra("activityName", "推广规则");
				intent.putExtra("background", UNION_URL);
				startActivity(intent);
			} else {
				showToastRes(R.string.no_network);
			}

			break;
		default:
			break;
		}
	}

    /**
     * The preference holds entries separated by "<br />". The first non-empty entry that contains
     * "EppWap" and has non-empty fields is split on "|", its second field is split on ",", and the
     * part after the comma becomes the flag. Example: the entry "EppWap|x,1" gives the field "x,1"
     * and the flag "1". If an entry has too few fields, the thrown exception is logged and the
     * flag stays "0".
     */
    private void queryEppRecharge() {
        EnvConfig config = EnvConfig.getInstance();
        String epp = config.getStringPreference("OnlinePayment", "");
        String[] paymentEntries;
        paymentEntries = epp.trim().split("<br />");
        String isShowEppWap = "0";
        try {
            for (String temp : paymentEntries) {
                if (!TextUtils.isEmpty(temp) && temp.contains("EppWap")) {
                    String[] entryFields = temp.trim().split("\\|");
                    if (!TextUtils.isEmpty(entryFields[1]) && !TextUtils.isEmpty(entryFields[1].split(",")[1])) {
                        isShowEppWap = entryFields[1].split(",")[1];
                        break;
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtil.logMessage(this, e.getMessage());
        }
        LogUtil.logMessage3(this, "isShowEppWap===========>" + isShowEppWap);
        // The recharge page opens only when the flag is "1" and EPP status is "1"; otherwise
        // account info is queried and answered through incomeHandler.
        if (isShowEppWap.equals("1") && UserSessionManager.getInstance().getEppStatus().equals("1")) {
            Intent intent = new Intent();
            intent.setClass(MyIncomeActivity.this, EppRechargeActivity.class);
            intent.putExtra("url", config.getMobileMsgPathUrl());
            startActivity(intent);
        } else {
            IntegralUserInfoProcessor infoProcessor = new IntegralUserInfoProcessor(incomeHandler);
            parseWithParams(infoProcessor);
            showLoadingOverlay();
        }
    }
}
