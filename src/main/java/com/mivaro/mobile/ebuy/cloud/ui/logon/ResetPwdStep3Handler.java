package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * Result of setting the new password: 789 ends the reset, 790 shows the reason.
 */
class ResetPwdStep3Handler extends Handler {

	final ResetPwdStep3Activity activity;

	ResetPwdStep3Handler(ResetPwdStep3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.setSupportProgressBarIndeterminateVisibility(false);
		switch (msg.what) {
		case 789:
			activity.finishWithResult();
			break;
		case 790:
			String reason = (String) msg.obj;
			if (TextUtils.isEmpty(reason)) {
				activity.showToastRes(R.string.action_fail);
			} else {
				activity.showToast(reason);
			}
			break;
		}
	}
}
