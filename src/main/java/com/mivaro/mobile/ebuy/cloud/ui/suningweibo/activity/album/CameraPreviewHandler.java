/*
 * Runs CameraPreviewActivity.loadImage on the handler's thread when a message with what 0 arrives;
 * messages with any other code are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.os.Handler;
import android.os.Message;

class CameraPreviewHandler extends Handler {
	
	final CameraPreviewActivity activity;

	CameraPreviewHandler(CameraPreviewActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg){
		switch (msg.what){
			case 0:
				this.activity.loadImage();
				break;
		}
	}
}
