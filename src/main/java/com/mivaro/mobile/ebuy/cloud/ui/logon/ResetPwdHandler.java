/*
 * Handles replies for the first reset-password step. Every message stops the spinner and
 * re-enables the buttons first. A code then moves on to step two with request 0, reports an error,
 * or shows a fetched captcha image.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class ResetPwdHandler extends Handler {

	final ResetPwdStep1Activity activity;

	ResetPwdHandler(ResetPwdStep1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.setSupportProgressBarIndeterminateVisibility(false);
		activity.enableButtons();
		switch (msg.what) {
		case 789:
			Intent intent = new Intent(activity, ResetPwdStep2Activity.class);
			intent.putExtra("account", activity.phone);
			activity.startActivityForResult(intent, 0);
			break;
		// The object is cast to String; after the message is shown, a new captcha is fetched for
		// the next try.
		case 790:
			Object error = msg.obj;
			if ((error != null) && (!TextUtils.isEmpty((String) error))) {
				activity.showToast((String) error);
			} else {
				activity.showToastRes(2131362705);
			}
			activity.loadCaptcha();
			break;
		case 266:
			// A non-null object must be a Bitmap; the captcha field is cleared so an old answer is
			// not sent with a new image.
			if (msg.obj != null) {
				Bitmap bm = (Bitmap) msg.obj;
				activity.refreshImage.setImageBitmap(bm);
				activity.captchaInput.setText("");
			} else {
				activity.showToast("请求图片失败");
				activity.refreshImage.setImageResource(2130838489);
			}
			break;
		case 273:
			activity.showToast("请求图片失败");
			activity.refreshImage.setImageResource(2130838489);
			break;
		}
	}
}
