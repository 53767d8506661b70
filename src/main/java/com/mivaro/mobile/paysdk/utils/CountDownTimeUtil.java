/*
 * Keeps one process-wide countdown of seconds for a verification code, which callers read through
 * the getter. Setting a value while the counter is zero starts a loop that decrements it once a
 * second down to zero; a set while it is nonzero is ignored.
 */
package com.mivaro.mobile.paysdk.utils;

import com.mivaro.mobile.paysdk.utils.log.LogUtils;

/**
 * 验证码计时工具
 */
public class CountDownTimeUtil {

	private static CountDownTimeUtil mInstance;
	int mCountDownTime = 0;

	private CountDownTimeUtil() {

	}

	/**
	 * This is a static method, so it can be called without an existing instance.
	 */
	public static synchronized CountDownTimeUtil getInstance() {
		if (mInstance == null) {
			mInstance = new CountDownTimeUtil();
		}
		return mInstance;
	}

	public int getmCountDownTime() {
		return mCountDownTime;
	}

	public synchronized void setmCountDownTime(final int mCountDownTime) {
		if (this.mCountDownTime == 0) {
			this.mCountDownTime = mCountDownTime;
			// run() is called directly, not on a new thread, so this call returns only after the
			// whole countdown, holding the instance lock throughout.
			mRunnable.run();
		}
	}

	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			while (mCountDownTime > 0) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					LogUtils.e(getClass(), e);
					e.printStackTrace();
				}
				mCountDownTime--;
				LogUtils.d(mCountDownTime + "");
			}
			mCountDownTime = 0;

		}
	};

}
