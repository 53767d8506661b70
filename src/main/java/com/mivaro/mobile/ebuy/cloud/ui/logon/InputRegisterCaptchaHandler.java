package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * Message 1 is the once-a-second resend countdown (a non-zero arg1 restarts it from that many
 * seconds). 768/772 answer the code check, 787/788 the request for a new code.
 */
class InputRegisterCaptchaHandler extends Handler {

	final InputRegisterCaptchaActivity activity;

	InputRegisterCaptchaHandler(InputRegisterCaptchaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.arg1 > 0) {
				activity.countdownSeconds = msg.arg1;
			}
			// Only one tick chain runs: a restart drops the tick already queued.
			removeMessages(1);
			if (activity.countdownSeconds > 0) {
				activity.showCountdown(activity.countdownSeconds);
				activity.countdownSeconds--;
				sendEmptyMessageDelayed(1, 1000L);
			} else {
				activity.addLoadingOverlay();
				activity.onCountdownEnd();
			}
			break;
		case 768:
			// Signed up: the caller logs in with the new account.
			activity.setSupportProgressBarIndeterminateVisibility(false);
			Intent data = new Intent();
			data.putExtra("ACCOUNT", activity.registerId);
			data.putExtra("PASSWORD", activity.registerPassword);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
			break;
		case 787:
			activity.setSupportProgressBarIndeterminateVisibility(false);
			activity.startCountdown();
			break;
		case 772:
		case 788:
			activity.setSupportProgressBarIndeterminateVisibility(false);
			String error = (String) msg.obj;
			if (!TextUtils.isEmpty(error)) {
				activity.showToast(error);
			} else {
				activity.showToastRes(R.string.check_network);
			}
			break;
		}
	}
}
