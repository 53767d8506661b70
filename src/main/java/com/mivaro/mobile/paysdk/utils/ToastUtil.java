package com.mivaro.mobile.paysdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mivaro.mobile.paysdk.CashierApplication;

/**
 * Toast管理类
 *
 */
public class ToastUtil {
	/**
	 * Only one toast is kept, so a new message replaces the one shown.
	 */
	private static volatile Toast toast = null;
	private static Object synObj = new Object();

	/**
	 * 错误Toast提示，提示时间为短
	 * 
	 * @param message
	 *            错误信息
	 */
	public static void showMessage(final String message) {
		// 默认为应用的上下文，长度为短
		showMessage(CashierApplication.getInstance(), message, Toast.LENGTH_SHORT);
	}

	/**
	 * 错误Toast提示，提示时间为短
	 * 
	 * @param strId
	 *            错误信息的id
	 */
	public static void showMessage(final int strId) {
		// 默认为应用的上下文，长度为短
		showMessage(CashierApplication.getInstance(), strId, Toast.LENGTH_SHORT);
	}

    /**
     * 错误Toast提示，提示时间为短
     *
     * @param context 上下文
     * @param strId   显示的内容
     */
    public static void showMessage(final Context context, final int strId) {
        // 长度为短
        showMessage(context, strId, Toast.LENGTH_SHORT);
    }

	/**
	 * 错误Toast提示,可选时间长短
	 * 
	 * @param context
	 *            上下文
	 * @param strId
	 *            显示的内容id
	 * @param lengthInMills
	 *            显示时间长短
	 */
	public static void showMessage(final Context context, final int strId, final int lengthInMills) {
		showMessage(context, ResUtil.getString(strId), lengthInMills);
	}

	/**
	 * 错误Toast提示，显示时间为短
	 * 
	 * @param context
	 *            上下文环境
	 * @param strMessage
	 *            错误信息
	 */
	public static void showMessage(final Context context, final String strMessage) {
		// 默认显示为短
		showMessage(context, strMessage, Toast.LENGTH_SHORT);
	}

	/**
	 * 错误提示，自定义显示时间
	 * 
	 * @param context
	 *            上下文环境
	 * @param strMessage
	 *            错误信息内容
	 * @param lengthInMills
	 *            错误显示时长
	 */
	public static void showMessage(final Context context, final String strMessage, final int lengthInMills) {
		// Toast needs a Looper on the calling thread, so a worker thread gets one here. loop()
		// runs until that looper is quit once the toast has had its time; the thread then goes on.
		if (Looper.myLooper() == null) {// 从子线程调用时
			Looper.prepare();
			// Cancels the previous toast so messages don't queue up behind it.
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(context, strMessage, lengthInMills);
			show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Looper.myLooper().quit();
				}
			}, lengthInMills == Toast.LENGTH_LONG ? 3500 : 2000);
			Looper.loop();
		} else {
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(context, strMessage, lengthInMills);
			show();
		}
	}
	
	private static void show(){
		// Serializes show() calls on the shared toast across threads.
		synchronized (synObj){
			toast.show();
		}
	}
}
