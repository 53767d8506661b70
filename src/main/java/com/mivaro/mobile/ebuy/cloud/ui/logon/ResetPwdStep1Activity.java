package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.BaseActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.base.TaskCoreManager;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.UUID;

/**
 * Step one of resetting a forgotten password: the account's phone number and the picture code
 * (step 1 of the reset request). A sent SMS code leads on to ResetPwdStep2Activity; the account
 * and new password that come back from there are handed to the caller.
 */
public class ResetPwdStep1Activity extends BaseActivity {

	EditText phoneInput;
	EditText captchaInput;
	ImageView refreshImage;
	ProgressBar progressBar;
	TextView sendCodeText;
	Button nextButton;
	String phone;

	/** Names this screen's picture code on the server, which checks the typed code against it. */
	private final String captchaId = UUID.randomUUID().toString();
	private final HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	private BitmapLoader captchaLoader;
	private Handler handler = new ResetPwdHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		phoneInput = new EditText(this);
		phoneInput.setHint("请输入注册手机号");
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		captchaInput = new EditText(this);
		captchaInput.setHint("请输入图片中的验证码");
		refreshImage = new ImageView(this);
		progressBar = new ProgressBar(this);
		sendCodeText = new TextView(this);
		sendCodeText.setText("看不清，换一张");
		nextButton = new Button(this);
		nextButton.setText("下一步");
		form.addView(phoneInput);
		form.addView(captchaInput);
		form.addView(refreshImage);
		form.addView(progressBar);
		form.addView(sendCodeText);
		form.addView(nextButton);
		setContentView(form);
		setTitle("找回密码");
		setSupportProgressBarIndeterminateVisibility(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		View.OnClickListener listener = new ResetPwdClickListener(this);
		sendCodeText.setOnClickListener(listener);
		refreshImage.setOnClickListener(listener);
		nextButton.setOnClickListener(listener);
		captchaLoader = new BitmapLoader(this);
		loadCaptcha();
	}

	final void loadCaptcha() {
		if (CommonUtils.getActiveNetworkInfo(this) == null) {
			showToastRes(R.string.check_network);
			return;
		}
		setButtonsEnabled(false);
		progressBar.setVisibility(View.VISIBLE);
		refreshImage.setVisibility(View.INVISIBLE);
		// The time makes every request a new picture for the same id.
		String url = EnvConfig.getInstance().getCurrentVcsUrl() + "uuid=" + captchaId + "&yys="
				+ System.currentTimeMillis();
		CaptchaCallback callback = new CaptchaCallback(this);
		Bitmap cached = captchaLoader.loadBitmap(true, bitmapCache, url, callback);
		if (cached != null) {
			callback.onBitmapReady(cached, url);
		}
	}

	final void enableButtons() {
		setButtonsEnabled(true);
	}

	private void setButtonsEnabled(boolean enabled) {
		nextButton.setEnabled(enabled);
		sendCodeText.setEnabled(enabled);
		refreshImage.setEnabled(enabled);
	}

	final void submit() {
		phone = phoneInput.getText().toString().trim();
		String code = captchaInput.getText().toString().trim();
		if (!phone.matches("^1\\d{10}$")) {
			showToastRes(R.string.sign_up_phone_format_error);
		} else if (TextUtils.isEmpty(code)) {
			showToast("请输入图片中的验证码");
		} else if (CommonUtils.getActiveNetworkInfo(this) == null) {
			showToastRes(R.string.check_network);
		} else {
			setButtonsEnabled(false);
			setSupportProgressBarIndeterminateVisibility(true);
			TaskCoreManager.getInstance().submit(new ResetPwdSendTask(handler, phone, code, captchaId, 1, null));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The reset is done: account and new password go back to the login panel.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
