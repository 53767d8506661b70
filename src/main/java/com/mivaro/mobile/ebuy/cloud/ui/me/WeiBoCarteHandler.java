/*
 * Main-thread handler for the friend card screen. Every message first hides the progress
 * indicator, then its what code picks the action: handing on profile data, showing error text,
 * setting the avatar, or starting or ending a load.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapUtils;
import com.mivaro.mobile.ebuy.cloud.widget.popup.ToastPopup;

import java.util.Map;

class WeiBoCarteHandler extends Handler {

	final WeiBoCarteActivity activity;

	WeiBoCarteHandler(WeiBoCarteActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		activity.hideProgress();
		switch (msg.what) {
		// 下载好友名片
		case 36878:
			// The obj must be a map of string to string, since it is cast unchecked.
			Map<String, String> userInfoMap = (Map<String, String>) msg.obj;
			activity.handleProfileData(userInfoMap);
			break;
		case 36893:
			String errorMsg = msg.obj.toString();
			// The error is shown only while the network is up and the text is non-empty.
			if (!activity.isNetworkUnavailable()) {
				if (!TextUtils.isEmpty(errorMsg)) {
					activity.showToast(errorMsg);
				}
			} 
			break;
		case 36879:
			String errorMessage = msg.obj.toString();
			// This error appears as a popup offset 160 in y from center. It is shown only once,
			// because after toastPopup is set later messages of this kind are dropped.
			if (!activity.isNetworkUnavailable() && !TextUtils.isEmpty(errorMessage)
					&& activity.toastPopup == null && !activity.isFinishing()) {
					activity.toastPopup = new ToastPopup(activity);
					activity.toastPopup.setText(errorMessage);
					activity.toastPopup.showAtLocation(activity.findViewById(R.id.main),
								Gravity.CENTER, 0, 160);
			}
			break;
		case 20484:
			Bitmap avatar = (Bitmap) msg.obj;
			// The avatar's corners are rounded by 5 before display.
			activity.avatarView.setImageBitmap(BitmapUtils.roundCorners(avatar,
					5));
			activity.avatarView.invalidate();
			activity.avatarView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			break;
		case 36892:
			activity.onLoadStart();
			break;
		case 36899:
			String errorMsgN = msg.obj.toString();
			if (!activity.isNetworkUnavailable() && !TextUtils.isEmpty(errorMsgN)) {
				activity.showToast(errorMsgN);
			}
			break;
		case 36898:
			activity.onLoadEnd();
			break;
		}
	}
}
