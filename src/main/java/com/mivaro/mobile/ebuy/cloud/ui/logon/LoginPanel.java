/*
 * Builds the login form and drives sign-in from it. LoginPanelClickListener validates input and
 * calls handleLoginResult, whose request reports back through LoginPanelHandler as message codes.
 * After success, saveLoginAccount runs; then either the cancel listener and prepareLogin run, or a
 * profile edit screen opens whose OK result comes back through onActivityResult. Register,
 * reset-password and store-card screens return an account and password that are filled in and
 * submitted immediately. A history popup, built on the bottom line's first layout, lets the user
 * pick or delete earlier accounts.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.auth.B2cAuthenticator;
import com.mivaro.mobile.ebuy.cloud.auth.LoginActivity;
import com.mivaro.mobile.ebuy.cloud.auth.LoginResultHandler;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.checkout.CartPackageHandler;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.dao.login.LoginHistoryDao;
import com.mivaro.mobile.ebuy.cloud.im.chat.OfflineMessageManager;
import com.mivaro.mobile.ebuy.cloud.model.login.LoginHistory;
import com.mivaro.mobile.ebuy.cloud.ui.initial.InitialService;
import com.mivaro.mobile.ebuy.cloud.ui.logon.adapter.LoginHistoryAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.logon.adapter.LoginHistoryListener;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.ShoppingCartActivity;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;
import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.config.AccessApp;
import com.mivaro.mobile.paysdk.config.ConfigCashier;
import com.mivaro.mobile.sdk.util.ActivityNavigator;

import java.util.ArrayList;

public class LoginPanel implements LoginHistoryListener {
	private ViewGroup contentView;

	private LayoutInflater inflater;

	SuningEBuyActivity activity;

	private Button loginButton;
	private Button registerButton;

	private Button submitButton;

	private TextView forgetPwdText;
	private LinearLayout historyContainer;
	/**
	 * Null until the bottom line's first global layout creates it; the history listeners show,
	 * refresh and dismiss it.
	 */
	PopupWindow historyPopup;
	ArrayList<LoginHistory> historyList;
	private LoginHistoryAdapter historyAdapter;
	private LoginHistoryDao loginHistoryDao;

	EditText accountInput;
	EditText passwordInput;

	private RelativeLayout storeCardLayout;

	/**
	 * Account and password of the current attempt; the click listener and handleLoginResult set
	 * them, and saveLoginAccount reads them after success.
	 */
	String account;
	String password;

	private final byte[] seedBytes = "KEY_PLACEHOLDER".getBytes();

	private String switchFlag = "Y";

	/**
	 * True until the history popup is built; HistoryLayoutListener clears it so later layout
	 * passes only refresh the list.
	 */
	boolean firstLayout = true;
	int minPasswordLength = 6;
	private String fromTag = "";

	private boolean loginInProgress = false;
	/**
	 * Set when a returned screen fills in the password, so the next refreshOnResume keeps it
	 * instead of clearing it.
	 */
	private boolean skipNextClear = false;
	/**
	 * Set once the register screen returns OK; prepareLogin then skips reading its switch list.
	 */
	private boolean switchChecked = false;

	LoginCancelListener cancelListener;
	LoginDoneListener doneListener;

	/**
	 * Field initializers run before the constructor body, so both helpers exist before
	 * bindClickListeners installs clickListener.
	 */
	private Handler handler = new LoginPanelHandler(this);
	private View.OnClickListener clickListener = new LoginPanelClickListener(this);

	/**
	 * Order matters: the root view must be inflated before initViews looks up views in it, and the
	 * views must exist before listeners are bound.
	 */
	public LoginPanel(SuningEBuyActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		initRootView();
		initViews();
		bindClickListeners();
		setTitleText();
	}

	/**
	 * The request code is what onActivityResult later switches on: 0 is register and 1 is reset
	 * password.
	 */
	void startActivityTo(Class clazz, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, clazz);
		intent.putExtra("from", fromTag);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Sends the login as the login screen does (LoginActivity.doLogin) with this panel's handler,
	 * shows the loading indicator and blocks the buttons; enableButtons runs again when
	 * LoginPanelHandler receives the outcome.
	 */
	void handleLoginResult(String username, String password) {
		account = username;
		this.password = password;
		// Clears the previous account's id, details and cookies so the new request does not carry
		// them.
		UserSessionManager.getInstance().setAccountInfo(null);
		UserSessionManager.getInstance().setAccountId(null);
		ApiClient.getCookieStore().clear();
		new LoginResultHandler(handler).onResult(username, password, null, null);
		activity.showLoadingOverlay();
		disableButtons();
	}

	/**
	 * Signed in (288): keeps the account as LoginActivity.saveLoginAccount does and starts what the
	 * login screen's LoginMessageHandler starts on success.
	 */
	void saveLoginAccount(Bundle result) {
		XmppManager.getInstance().setLoginAction(1035);
		SharedPreferencesUtil.putValue(FileType.SYSTEM_SETTINGS, "CURRENT_USER_NAME", account);
		LoginActivity.keepAccount(activity, account, password, AccountUtils.encryptPassword(password), result);
		activity.startService(new Intent(activity, InitialService.class));
		OfflineMessageManager.getInstance().removeGroupsForAccount(result.getString("ACCOUNT_ID"));
		B2cAuthenticator.notifyListeners();
		CashierApplication.setmContext(activity.getApplication());
		CashierApplication.setCookies(ApiClient.getCookieStore());
		ConfigCashier.getInstance().setAccessApp(AccessApp.SNEG);
		ConfigCashier.getInstance().setDebug(false);
	}

	/**
	 * Reloads from the DAO rather than using its argument, then pushes the list into the adapter
	 * and calls update so an open popup redraws.
	 */
	void refreshHistory(ArrayList<LoginHistory> historyList) {
		this.historyList = loginHistoryDao.getTop5LoginHistory();
		LogUtil.logInfo("json","size= "+ this.historyList.size());
		historyAdapter.setHistories(this.historyList);
		historyAdapter.notifyDataSetChanged();
		historyPopup.update();
	}

	/**
	 * Builds the popup but does not show it. Being focusable lets its view receive key events, and
	 * the background plus outside-touchable setting let a touch outside close it.
	 */
	final void showHistoryPopup(ArrayList<LoginHistory> historyList, int width, int height, ImageView arrowImg) {
		View _historyView = createHistoryView(historyList);
		historyPopup = new PopupWindow(_historyView, width, height);
		historyPopup.setTouchable(true);
		historyPopup.setFocusable(true);
		historyPopup.setBackgroundDrawable(new BitmapDrawable());
		historyPopup.setOutsideTouchable(true);

		historyPopup.setOnDismissListener(new HistoryDismissListener(this, arrowImg));
	}

	/**
	 * When no login is in progress, this flags the cart for refresh and hides the cart's checkout
	 * button if one exists. It then asks CartPackageHandler for the cart, posting to this panel's
	 * handler.
	 */
	void prepareLogin(boolean isCancel) {
		String switchValue = "";
		if (!loginInProgress) {
			StorePlusApplication.getInstance().needRefreshCart = true;
			if (ShoppingCartActivity.getCheckoutButton() != null) {
				ShoppingCartActivity.getCheckoutButton().setVisibility(View.INVISIBLE);
			}
			new CartPackageHandler(handler).onResult(new String[] { ShoppingCartActivity.getCartFlag(), "false" });
		}

		if (switchChecked == false) {
			switchValue = EnvConfig.getInstance().getStringPreference("MobileloginA", "").trim();
			LogUtil.logDebug("switchValue", "switchValue------>" + switchValue);
			if (!switchValue.equals("")) {
				// stops as soon as this client appears in the comma separated switch list
				String[] switchArray = switchValue.split(",");
				for (int i = 0; i < switchArray.length; i++) {
					LogUtil.logDebug("switchArray", "switchValue------>" + switchArray[i].trim());
					if (switchArray[i].trim().equals(ActivityNavigator.getClientTag(activity))) {
						return;
					}
				}
			}
		}
	}

	/**
	 * The view is focusable in touch mode so HistoryKeyListener receives keys, and the adapter
	 * reports delete taps to onDeleteClicked.
	 */
	private View createHistoryView(ArrayList<LoginHistory> historyList) {
		View popupView = LayoutInflater.from(activity).inflate(R.layout.login_history, null);
		popupView.setFocusableInTouchMode(true);
		popupView.setOnKeyListener(new HistoryKeyListener(this));

		ListView listView = (ListView) popupView.findViewById(R.id.lst_login_history);

		historyAdapter = new LoginHistoryAdapter(activity, historyList);

		listView.setAdapter(historyAdapter);
		historyAdapter.setListener(this);
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		return popupView;
	}

	/**
	 * Returns true when the profile nickname is null or empty; after sign-in, that case opens
	 * profile editing instead of closing the login.
	 */
	final boolean isLoggedOut() {
		return TextUtils.isEmpty(UserSessionManager.getInstance().getProfileNickName()) ? true : false;
	}

	private void initRootView() {
		contentView = (ViewGroup) inflater.inflate(R.layout.login, null);
	}

	private void initViews() {
		loginButton = (Button) contentView.findViewById(R.id.btn_login);
		registerButton = (Button) contentView.findViewById(R.id.btn_register);
		accountInput = (EditText) contentView.findViewById(R.id.et_username);
		passwordInput = (EditText) contentView.findViewById(R.id.et_password);
		submitButton = (Button) contentView.findViewById(R.id.btn_logon);
		forgetPwdText = (TextView) contentView.findViewById(R.id.tv_forget_pwd);
		forgetPwdText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		storeCardLayout = (RelativeLayout) contentView.findViewById(R.id.btn_store_card);
	}

	private void bindClickListeners() {
		registerButton.setOnClickListener(clickListener);
		accountInput.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		forgetPwdText.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		storeCardLayout.setOnClickListener(clickListener);
	}

	private void setTitleText() {
		TextView titleText = (TextView) contentView.findViewById(R.id.tv_title);
		if (titleText != null) {
			titleText.setText("用户登录");
		}
	}

	final void enableButtons() {
		loginButton.setClickable(true);
		registerButton.setClickable(true);
		forgetPwdText.setClickable(true);
		storeCardLayout.setClickable(true);
	}

	/**
	 * Blocks the four click targets while a login request is pending; LoginPanelHandler re-enables
	 * them for every message it receives.
	 */
	private void disableButtons() {
		loginButton.setClickable(false);
		registerButton.setClickable(false);
		forgetPwdText.setClickable(false);
		storeCardLayout.setClickable(false);
	}

	/**
	 * Runs on every resume. The history toggle is shown only when entries exist, and an empty
	 * account field gets the first entry. Example: entries [a, b] with an empty field give a; a
	 * typed name is kept.
	 */
	private void initHistory() {
		historyContainer = (LinearLayout) contentView.findViewById(R.id.ll_login_history);

		ImageView arrowImg = (ImageView) contentView.findViewById(R.id.iv_arrow_open);
		loginHistoryDao = new LoginHistoryDao();

		historyList = loginHistoryDao.getTop5LoginHistory();
		if (historyList != null && historyList.size() != 0) {
			historyContainer.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(accountInput.getText().toString())) {
				accountInput.setText(historyList.get(0).getUserName());
			}
		} else {
			historyContainer.setVisibility(View.GONE);
		}

		ImageView bottomImg = (ImageView) contentView.findViewById(R.id.iv_line_bottom);

		// The popup is created lazily here because its width comes from the bottom line, which is
		// only known after layout.
		bottomImg.getViewTreeObserver().addOnGlobalLayoutListener(new HistoryLayoutListener(this, bottomImg, arrowImg));
		historyContainer.setOnClickListener(new HistoryToggleListener(this, arrowImg, bottomImg));
	}

	/**
	 * The null check covers the time before the first global layout, when no popup exists yet.
	 */
	private void dismissHistoryPopup() {
		if (historyPopup != null && historyPopup.isShowing()) {
			historyPopup.dismiss();
		}
	}

	/**
	 * The password is cleared unless a returned screen just filled it in; skipNextClear then
	 * resets, so exactly one resume is skipped.
	 */
	public void refreshOnResume() {
		initHistory();
		if (!skipNextClear) {
			passwordInput.setText("");
		} else {
			skipNextClear = false;
		}
	}

	/**
	 * Position indexes historyList. The entry is deleted by user name and the list reloaded;
	 * removing the last entry hides the toggle. Then the account field is emptied and the popup
	 * closed.
	 */
	@Override
	public void onDeleteClicked(int position) {
		LoginHistory toDelete = historyList.get(position);
		LogUtil.logInfo("json","UserName= "+toDelete.getUserName());
		loginHistoryDao.deleteByUserName(toDelete.getUserName());
		historyList = loginHistoryDao.getTop5LoginHistory();
		if (historyList.size() == 0) {
			historyContainer.setVisibility(View.GONE);
		}

		accountInput.setText("");

		dismissHistoryPopup();
	}

	/**
	 * Request 0 (register) sets switchChecked and falls through into requests 1 (reset password)
	 * and 2 (store card): the returned account and password are shown and submitted at once. These
	 * results must carry data, because it is read without a check.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored.
		if (resultCode==Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				switchChecked = true;
			case 1:
			case 2:
				skipNextClear = true;
				accountInput.setText(data.getStringExtra("account"));
				passwordInput.setText(data.getStringExtra("password"));
				handleLoginResult(data.getStringExtra("account"), data.getStringExtra("password"));
				break;
			// Request 5 is the profile edit screen opened by LoginPanelHandler; an OK result ends
			// the login as a sign-in with a nickname does.
			case 5:
				if (cancelListener != null) {
					cancelListener.onCancel();
				}
				prepareLogin(false);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * input_method is the platform's input method service name; the view must be attached for its
	 * window token to identify the window.
	 */
	public void hideKeyboard(View view) {
		InputMethodManager inputManger = (InputMethodManager) activity.getSystemService("input_method");
		if (inputManger.isActive()) {
			inputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void setCancelListener(LoginCancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void setDoneListener(LoginDoneListener doneListener) {
		this.doneListener = doneListener;
	}

	public ViewGroup getContentView() {
		return contentView;
	}
}
