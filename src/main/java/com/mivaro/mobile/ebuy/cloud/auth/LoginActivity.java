/*
 * Login screen: validates the username, password and optional captcha, clears cached session data
 * and cookies, encrypts the password and hands the credentials to LoginResultHandler, whose
 * messages come back through the LoginMessageHandler stored in handler. After a successful login,
 * saveLoginAccount calls keepAccount, which replaces any existing system account with one holding
 * the encrypted password, login data and auth token. The account name, type and token are kept in
 * resultBundle for finish(). When AccountManager started the screen, finish() passes that bundle,
 * or a cancel error, back to the authenticator response. An InitStatusEvent from the event bus
 * completes the login and starts the wizard's next screen if one was given.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.mivaro.mobile.ebuy.cloud.BaseActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.db.dao.login.LoginHistoryDao;
import com.mivaro.mobile.ebuy.cloud.model.login.LoginHistory;
import com.mivaro.mobile.ebuy.cloud.ui.initial.InitStatusEvent;
import com.mivaro.mobile.ebuy.cloud.ui.initial.wizard.Wizard;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;
import com.mivaro.mobile.ebuy.cloud.widget.KeyboardLayout;
import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.config.AccessApp;
import com.mivaro.mobile.paysdk.config.ConfigCashier;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录界面：处理用户输入，启动登录任务并保存登录账户信息。
 */
public class LoginActivity extends BaseActivity {
	static final String TAG = LoginActivity.class.getSimpleName();

	/**
	 * Pre-fills the current login id, so onCreate puts focus on the password field.
	 */
	public static Intent createUserIntent() {
		return new Intent(StorePlusApplication.getInstance(), LoginActivity.class).putExtra(EXTRA_USERNAME, UserSessionManager.getInstance().getLoginId());
	}

	/**
	 * The wizard is read back in onCreate; onLoginSucceeded starts wizard.resolveIntent() before
	 * finishing.
	 */
	public static Intent createWizardIntent(Wizard wizard) {
		return new Intent(StorePlusApplication.getInstance(), LoginActivity.class).putExtra("WIZARD", wizard);
	}

	public static Intent createIntentWithUserAndWizard(String userName, Wizard wizard) {
		return new Intent(StorePlusApplication.getInstance(), LoginActivity.class).putExtra("WIZARD", wizard).putExtra(EXTRA_USERNAME, userName);
	}

	private static final String EXTRA_USERNAME = "USERNAME";

	private Wizard wizard;

	String loginName;

	private String verifyCode;
	String deviceId;

	private RelativeLayout loginLayout;
	private TextView switchAccountView;
	RelativeLayout verifyCodeLayout;
	EditText verifyCodeInput;
	ImageView verifyCodeImage;
	private ImageView usernameIcon;
	private ImageView passwordIcon;
	private ImageView verifyCodeIcon;
	private TextView loginButtonText;

	private KeyboardLayout keyboardLayout;

	ScrollView scrollView;
	LinearLayout contentLayout;

	TextView loadingDotsView;

	/**
	 * Animation frames read through getLoadingDots by HintRotator; dotIndex -1 means no frame has
	 * been shown yet, and stopLoggingInAnimation restores it.
	 */
	private String[] loadingDots = new String[] { ".", ".. ", "..." };

	int dotIndex = -1;

	/**
	 * Comes from the launching intent in onCreate; finish() answers it once and then clears it.
	 */
	private AccountAuthenticatorResponse accountAuthenticatorResponse = null;
	private Bundle resultBundle = null;

	private void bindFocusIcon(EditText textEdit, ImageView imageView, int drawableFocused, int drawableNormal) {
		textEdit.setOnFocusChangeListener(new FocusIconListener(this, imageView, drawableNormal, drawableFocused));
	}

	AutoCompleteTextView usernameInput;
	EditText passwordInput;
	private TextView registerView;

	private String password;

	private LoginHistoryDao loginHistoryDao = new LoginHistoryDao();

	/**
	 * Expects loginResult to carry TOKEN, and doLogin must already have set loginName, password
	 * and encryptedPassword; the bundle built here is what finish() reports to AccountManager.
	 */
	void saveLoginAccount(Bundle loginResult) {
		String mobileOrBPin = usernameInput.getText().toString().trim();
		SharedPreferencesUtil.putValue(FileType.SYSTEM_SETTINGS, "CURRENT_USER_NAME", mobileOrBPin);

		keepAccount(this, loginName, password, encryptedPassword, loginResult);

		Bundle result = new Bundle();
		result.putString(AccountManager.KEY_ACCOUNT_NAME, loginName);
		result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.mivaro.mobile.ebuy.cloud");
		result.putString(AccountManager.KEY_AUTHTOKEN, loginResult.getString("TOKEN"));

		setResultBundle(result);
	}

	/** Keeps the signed-in account (also the cart's login panel's). */
	public static void keepAccount(Context context, String loginName, String password, String encryptedPassword,
			Bundle loginResult) {
		// Requires ACCOUNT_ID, TOKEN and a serializable B2CINFO in loginResult; without B2CINFO
		// the cast gives null and the toJsonString call throws.
		UserSessionManager.getInstance().setCurrentCustNum(loginResult.getString("ACCOUNT_ID"));
		loginResult.putString("LOGIN_ID", loginName);

		B2cInfo b2cInfo = (B2cInfo) loginResult.getSerializable("B2CINFO");
		// Replaces the serialized object with its JSON form, because AccountManager keeps user
		// data as strings.
		loginResult.putString("B2CINFO", b2cInfo.toJsonString());
		loginResult.putString("PROFILE", new AccountInfo(b2cInfo).toJsonString());

		AccountManager accountManager = AccountManager.get(context);
		{
			LogUtil.logWarn(TAG, "删除账号，保存登录账户信息");
			// Clearing every account of the type first means AccountUtils.findAccount, which takes
			// the first match, always finds the account added below.
			AccountUtils.removeAccountsByType(accountManager, "com.mivaro.mobile.ebuy.cloud");
		}

		String accountName;
		// The nickname is used when present; otherwise the user id is masked, e.g. "13812345678"
		// becomes "1*********8".
		if (!TextUtils.isEmpty(b2cInfo.getNickName())) {
			accountName = b2cInfo.getNickName();
		} else {
			accountName = maskUsername(b2cInfo.getUserId());
		}

		Account account = new Account(accountName, "com.mivaro.mobile.ebuy.cloud");
		accountManager.addAccountExplicitly(account, encryptedPassword, loginResult);
		accountManager.setPassword(account, password);
		// Stored under token type "all", the type AccountUtils.hasValidAuthToken peeks.
		accountManager.setAuthToken(account, "all", loginResult.getString("TOKEN"));
	}

	/**
	 * deviceId and verifyCode are sent only while the captcha is required. The controls stay
	 * disabled until enableLoginControls runs, for example in onLoginSucceeded.
	 */
	private void startLoginTask(String username, String password) {
		if (!isVerifyCodeRequired) {
			new LoginResultHandler(handler).onResult(username, password, null, null);
		} else {
			new LoginResultHandler(handler).onResult(username, password, deviceId, verifyCode);
		}
		disableLoginControls();
		showLoggingInAnimation();
	}

	/**
	 * 判断字符串中是否包含【字母】或【数字】
	 */
	private boolean containsDigitAndLetter(CharSequence text) {
		// Counts which kinds of character appear and returns true when at least one digit or one
		// ASCII letter is found, e.g. "1234" → true, "____" → false.
		int count = 0;
		// 判断是否含数字
		Pattern numberPattern = Pattern.compile("\\d");
		Matcher numberMatcher = numberPattern.matcher(text);
		if (numberMatcher.find()) {
			count++;
		}
		// 判断是否含字母
		Pattern letterPattern = Pattern.compile("[a-zA-Z]");
		Matcher letterMatcher = letterPattern.matcher(text);
		if (letterMatcher.find()) {
			count++;
		}
		return count < 1 ? false : true;
	}

	/**
	 * Returns null when the code is valid, otherwise a message. A code of the wrong length or kind
	 * also reloads the captcha image, e.g. "ab1" (3 chars) fetches a new image.
	 */
	private String validateVerifyCode(String verifyCode) {
		if (TextUtils.isEmpty(verifyCode)) {
			return getString(R.string.string_login_captcha_invalid);
		} else {
			int length = verifyCode.length();
			if (length < 4 || length > 8 || !containsDigitAndLetter(verifyCode)) {
				loadVerifyImage();
				return getString(R.string.string_login_captcha_length);
			}
		}
		return null;
	}

	/**
	 * Checks run in order and the first failure's message is returned; null means all passed. An
	 * all-digit username must be 11–20 digits, e.g. "12345" fails, with a message that depends on
	 * whether a password was typed. The password must be 6–20 characters, and the captcha is
	 * checked only when required.
	 */
	private String validateLoginInput(String username, String password, String verifyCode) {
		Pattern p = Pattern.compile("^\\d+$");

		if (TextUtils.isEmpty(username)) {
			return getString(R.string.string_login_username_invalid);
		}
		if (p.matcher(username).matches()) {

			// 对纯数字输入用户名长度做限制
			if (username.length() < 11 || username.length() > 20) {
				if (TextUtils.isEmpty(password)) {
					return getString(R.string.string_login_password_invalid1);
				} else {
					return getString(R.string.string_login_password_invalid2);
				}
			}

		}
		if (TextUtils.isEmpty(password)) {
			return getString(R.string.string_login_password_invalid);
		} else {
			if (password.length() < 6 || password.length() > 20) {
				return getString(R.string.string_login_password_length);
			}
		}
		if (isVerifyCodeRequired) {
			String err = validateVerifyCode(verifyCode);
			if (!TextUtils.isEmpty(err)) {
				return err;
			}
		}
		return null;
	}

	/** 用户名脱敏显示。 */
	private static String maskUsername(String username) {
		// Works on code points, so a character outside the BMP counts once: "abcde" → "a***e",
		// while a name shorter than 3 code points is returned unchanged.
		if (TextUtils.isEmpty(username) || username.codePointCount(0, username.length()) < 3) {
			// 用户名为空，或者长度小于3.只显示原名字。
			return username;
		}
		int firstCodePoint = username.codePointAt(0);
		int lastCodePoint = username.codePointAt(username.length() - 1);
		int count = username.codePointCount(0, username.length());
		StringBuffer sb = new StringBuffer();
		sb.appendCodePoint(firstCodePoint);
		for (int i = 0; i < count - 2; i++) {
			sb.append('*');
		}
		sb.appendCodePoint(lastCodePoint);
		return sb.toString();
	}

	private TextView forgotPasswordView;

	/**
	 * Static, so it is shared by every instance; onCreate resets it to false, and the captcha row
	 * starts hidden to match.
	 */
	static boolean isVerifyCodeRequired = false;

	private String encryptedPassword;

	/**
	 * Trims all three fields before validating, so the values stored in the account are the
	 * trimmed ones; on a validation error only a toast is shown and nothing is cleared.
	 */
	final void doLogin() {
		hideKeyboard();
		loginName = usernameInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		verifyCode = verifyCodeInput.getText().toString().trim();
		String err = validateLoginInput(loginName, password, verifyCode);
		if (err != null) {
			showToast((CharSequence) err);
			return;
		}

		// 在登录开始之前，清理AccountInfo和AccountId.
		new ClearAccountCacheTask(LoginActivity.this).execute(""); // 清除缓存.
		UserSessionManager.getInstance().setAccountInfo(null);
		UserSessionManager.getInstance().setAccountId(null);
		// 清除应用程序相关Cookies.
		ApiClient.getCookieStore().clear();

		// 保存加密后的密码，登录成功后写入账户。
		encryptedPassword = AccountUtils.encryptPassword(password);
		startLoginTask(loginName, password);

	}

	/**
	 * Needs a connected network. The URL is the captcha prefix + "uuid=" + deviceId + "&yys=" +
	 * current millis, so every request URL differs; the image is hidden while the new one loads.
	 */
	final void loadVerifyImage() {
		NetworkInfo info = CommonUtils.getActiveNetworkInfo(LoginActivity.this);
		if (info == null || !info.isConnected()) {
			showToastRes(R.string.network_error_hint);
			return;
		}
		String prefix = EnvConfig.getInstance().getCurrentVcsUrl();
		StringBuilder builder = new StringBuilder(String.valueOf(prefix)).append("uuid=").append(deviceId).append("&yys=").append(new Date().getTime());
		verifyCodeImage.setVisibility(View.INVISIBLE);
		verifyCodeLoader.loadBitmap(true, bitmapCache, builder.toString(), new CaptchaLoadCallback(this));
	}

	private BitmapLoader verifyCodeLoader;
	private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * The runnable is posted on the same handler that stopLoggingInAnimation later clears of it.
	 */
	private void showLoggingInAnimation() {
		loadingDotsView.setVisibility(View.VISIBLE);
		handler.post(loadingRunnable);
		loginButtonText.setText("登录中");
	}

	/**
	 * Resetting dotIndex makes the next animation start again from the first frame.
	 */
	final void stopLoggingInAnimation() {
		handler.removeCallbacks(loadingRunnable);
		dotIndex = -1;
		loadingDotsView.setVisibility(View.GONE);
		loginButtonText.setText("登录");
	}

	Handler handler = new LoginMessageHandler(this);

	private View.OnClickListener clickListener = new LoginClickListener(this);

	Runnable loadingRunnable = new HintRotator(this);

	/**
	 * Sets RESULT_OK before finish(), which then hands resultBundle to any authenticator response.
	 */
	private void onLoginSucceeded() {
		enableLoginControls();
		setResult(RESULT_OK);
		if (wizard != null) {
			startActivity(wizard.resolveIntent());
		}
		finish();
	}

	/**
	 * Any InitStatusEvent ends the screen as a success; the subscription lasts from onCreate until
	 * onDestroy.
	 */
	@Subscribe
	public void onInitStatus(InitStatusEvent status) {
		onLoginSucceeded();
	}

	private void initViews() {
		forgotPasswordView = (TextView) findViewById(R.id.forgot_password_button);
		forgotPasswordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgotPasswordView.getPaint().setAntiAlias(true);
		loginLayout = (RelativeLayout) findViewById(R.id.login_button_layout);
		switchAccountView = (TextView) findViewById(R.id.switch_account_button);
		usernameInput = (AutoCompleteTextView) findViewById(R.id.user_name);
		passwordInput = (EditText) findViewById(R.id.password);
		registerView = (TextView) findViewById(R.id.register_button);
		verifyCodeInput = (EditText) findViewById(R.id.verify_code);
		verifyCodeImage = (ImageView) findViewById(R.id.image_verifycode);
		verifyCodeLayout = (RelativeLayout) findViewById(R.id.layout_verifycode);
		verifyCodeLayout.setVisibility(View.GONE);
		usernameIcon = (ImageView) findViewById(R.id.image_username);
		passwordIcon = (ImageView) findViewById(R.id.image_password);
		verifyCodeIcon = (ImageView) findViewById(R.id.image_verify_code);

		loadingDotsView = (TextView) findViewById(R.id.progress_button_title);
		loginButtonText = (TextView) findViewById(R.id.login_button_title);
		keyboardLayout = (KeyboardLayout) findViewById(R.id.root_view);
		scrollView = (ScrollView) findViewById(R.id.scrollview_content);
		contentLayout = (LinearLayout) findViewById(R.id.cloud_main_content);

		bindFocusIcon(usernameInput, usernameIcon, R.drawable.jtsj_icon_yhm_fous, R.drawable.jtsj_icon_yhm_default);
		bindFocusIcon(passwordInput, passwordIcon, R.drawable.jtsj_icon_mm_fous, R.drawable.jtsj_icon_mm_default);
		bindFocusIcon(verifyCodeInput, verifyCodeIcon, R.drawable.jtsj_icon_yzm_fous, R.drawable.jtsj_icon_yzm_default);

		usernameInput.setImeActionLabel("next", EditorInfo.IME_ACTION_NEXT);
		verifyCodeInput.setImeActionLabel("done", EditorInfo.IME_ACTION_DONE);
		passwordInput.setImeActionLabel("done", EditorInfo.IME_ACTION_DONE);

		verifyCodeInput.setOnEditorActionListener(new PasswordEditorListener(this));
		passwordInput.setOnEditorActionListener(new AccountEditorListener(this));
		keyboardLayout.setKeyboardStateListener(new KeyboardVisibilityListener(this));

	}

	private void bindClickListeners() {
		switchAccountView.setOnClickListener(clickListener);
		usernameInput.setOnClickListener(clickListener);
		loginLayout.setOnClickListener(clickListener);
		registerView.setOnClickListener(clickListener);
		forgotPasswordView.setOnClickListener(clickListener);
		verifyCodeImage.setOnClickListener(clickListener);
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = LoginActivity.this.getCurrentFocus();
		if (imm != null && v != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Gives the payment SDK the application context and ApiClient's cookie store, so the SDK holds
	 * the same store as the app's HTTP client.
	 */
	final void initCashier() {
		CashierApplication.setmContext(getApplication());
		CashierApplication.setCookies(ApiClient.getCookieStore());
		ConfigCashier.getInstance().setAccessApp(AccessApp.SNEG);
		ConfigCashier.getInstance().setDebug(false);
	}

	private void disableLoginControls() {
		loginLayout.setEnabled(false);
		switchAccountView.setEnabled(false);
		registerView.setEnabled(false);
	}

	final void enableLoginControls() {
		loginLayout.setEnabled(true);
		switchAccountView.setEnabled(true);
		registerView.setEnabled(true);
	}

	public final void setResultBundle(Bundle result) {
		this.resultBundle = result;
	}

	String[] getLoadingDots() {
		return loadingDots;
	}


	/**
	 * Without a saved result the launcher receives ERROR_CODE_CANCELED. Nulling the response
	 * afterwards means a second finish() reports nothing.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void finish() {

		if (accountAuthenticatorResponse != null) {

			if (resultBundle != null) {
				accountAuthenticatorResponse.onResult(resultBundle);
			} else {
				accountAuthenticatorResponse.onError(
						AccountManager.ERROR_CODE_CANCELED, "canceled");
			}

			accountAuthenticatorResponse = null;
		}
		super.finish();
	}

	@Override
	public void hideInputMethod(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Request 0 returns ACCOUNT and PASSWORD extras; when both are non-empty they fill the fields
	 * and login starts at once through the normal validation.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0: {
			if (resultCode == RESULT_OK && data != null) {
				String username = data.getStringExtra("ACCOUNT");
				String password = data.getStringExtra("PASSWORD");
				if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
					usernameInput.setText(username);
					passwordInput.setText(password);
					doLogin();
				}
			}
			break;
		}
		default: {
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
		}
	}

	/**
	 * Moves the task to the background instead of finishing, so back never answers the
	 * authenticator response; onKeyDown sends the first back press here and ignores repeats.
	 */
	@Override
	public void onBackPressed() {
		moveTaskToBack(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		LogUtil.logDebug(TAG, "@onCreate");
		accountAuthenticatorResponse = (AccountAuthenticatorResponse) getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
		if (accountAuthenticatorResponse != null) {
			// Tells the account framework that this screen is now handling the request.
			accountAuthenticatorResponse.onRequestContinued();
		}
		setContentView(R.layout.activity_login);
		setTitle("登录");

		StorePlusApplication.getInstance().getEventBus().register(this);

		isVerifyCodeRequired = false;
		initViews();
		verifyCodeLoader = new BitmapLoader(this);
		Intent intent = getIntent();
		// The recent-history name is applied first and the USERNAME extra overrides it.
		// IS_USERNAME_FIXED then locks the field only if a name ended up in it.
		if (intent != null) {
			// 是否使用最近登录的用户名.
			if (intent.getBooleanExtra("IS_USE_RECENT", false)) {
				ArrayList<LoginHistory> loginHistories = loginHistoryDao.getTop5LoginHistory();
				if (loginHistories != null && !loginHistories.isEmpty()) {
					LoginHistory latest = loginHistories.get(0);
					String username = latest.getUserName();
					usernameInput.setText(username);
					passwordInput.requestFocus();

				}
			}
			String username = intent.getStringExtra(EXTRA_USERNAME);
			if (!TextUtils.isEmpty(username)) {
				usernameInput.setText(username);
				// 将焦点指定至输入密码框.
				passwordInput.requestFocus();
			}
			// 是否使用固定的用户名.
			if (intent.getBooleanExtra("IS_USERNAME_FIXED", false)) {
				if (!TextUtils.isEmpty(usernameInput.getText().toString())) {
					usernameInput.setEnabled(false);
				}
				switchAccountView.setVisibility(View.GONE);
				registerView.setVisibility(View.GONE);
			}

			wizard = (Wizard) getIntent().getParcelableExtra("WIZARD");
		}

		bindClickListeners();
		hideKeyboard();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate, so a destroyed screen no longer receives
		// InitStatusEvent; bitmapCache is then released through the loader.
		StorePlusApplication.getInstance().getEventBus().unregister(this);
		if (verifyCodeLoader != null) {
			verifyCodeLoader.release(bitmapCache);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
