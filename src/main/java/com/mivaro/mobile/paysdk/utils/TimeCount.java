/*
 * Runs a countdown on an SMS-code button. While ticking, the button shows the seconds left and is
 * disabled; when finished, it shows the prompt string and is re-enabled.
 */
package com.mivaro.mobile.paysdk.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.utils.view.ButtonUtils;

public class TimeCount extends CountDownTimer {
	private Button mTimer;
	
	public TimeCount(long millisInFuture, long countDownInterval, Button timer) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		this.mTimer = timer;
	}
	
	@Override
	public void onFinish() {// 计时完毕时触发
		mTimer.setText(ResUtil.getString(R.string.sdk_get_sms_code));
		ButtonUtils.btnSMSEnable(mTimer, true);
	}
	
	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		// Integer division floors the remaining time, so 59500 ms shows "59秒".
		mTimer.setText(millisUntilFinished / 1000 + "秒");
		ButtonUtils.btnSMSEnable(mTimer, false);
	}
}
