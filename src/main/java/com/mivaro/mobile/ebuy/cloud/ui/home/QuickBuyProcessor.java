/*
 * Links a string result to an image request and reports the outcome to the given Handler. onResult
 * starts an ImageRequest for results[0] through a ParserResponseHandler that calls back this same
 * object. onBitmap then sends message 266 with the bitmap and with requestCode as arg1, and
 * onFailure sends an empty 273.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.ParserResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.bitmap.BitmapListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageRequest;

public class QuickBuyProcessor implements BitmapListener, JsonStringsListener {

	private ParserResponseHandler netHandler;
	private Handler handler;
	/**
	 * When true, results[1] is ignored and requestCode keeps its last value, which is 0 if it was
	 * never set.
	 */
	private boolean directMode = false;
	private int requestCode;

	public QuickBuyProcessor(Handler h) {
		this.netHandler = new ParserResponseHandler(this);
		this.handler = h;
	}
	
	public QuickBuyProcessor(Handler h,boolean isDirectMode) {
		this.netHandler = new ParserResponseHandler(this);
		this.handler = h;
		this.directMode = isDirectMode;
	}

	@Override
	public void onFailure(int code, String msg, Object... params) {
		LogUtil.logInfo("QuickBuyProcessor","QuickBuyProcessor get bitmap error 3");
		handler.sendEmptyMessage(273);
	}

	@Override
	public void onBitmap(Bitmap bitmap, Object... params) {
		Message message = new Message();
		message.obj = bitmap;
		message.arg1 = requestCode;
		message.what = 266;
		handler.sendMessage(message);
	}

    @Override
	public void onResult(String... results) {
		// results needs one element in direct mode and two otherwise, the second an integer
		// string: {"a", "7"} yields arg1 7.
		ImageRequest request = new ImageRequest(netHandler, results[0]);
		if (directMode) {
			LogUtil.logMessage(this, "params===>" + results[0]);
			request.executeSync();
		} else {
			request.setParams(new Object[] { Integer.valueOf(results[1]) });
			// Assigned before the request starts, so a bitmap delivered during executeSync carries
			// this call's code.
			requestCode = Integer.parseInt(results[1]);
			request.executeSync();
		}

	}
}
