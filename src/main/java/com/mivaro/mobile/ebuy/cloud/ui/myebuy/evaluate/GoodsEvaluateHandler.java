/*
 * Handles the review screen's background replies by msg.what on the handler the activity owns.
 * Most branches hide the loading overlay. One shows a success toast, sets RESULT_OK, finishes the
 * activity and sets published. Another resubmits the review, and another only finishes the
 * activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;

class GoodsEvaluateHandler extends Handler {

	final GoodsEvaluateActivity activity;

	GoodsEvaluateHandler(GoodsEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 269:
			activity.hideLoadingOverlay();

			// Passes the activity's own handler, so the account sync reports back through this
			// same switch.
			AccountUtils.syncAccount(activity, activity.handler);
			break;

		case 554:
			activity.hideLoadingOverlay();
			activity.showToast("发布成功");
			Intent intent = new Intent();
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			activity.published = true;
			break;

		case 555:
			activity.hideLoadingOverlay();
			// msg.obj is shown as a toast only when checkNetwork() returns false.
			if (!activity.checkNetwork()) {
				String server = (String) msg.obj;
				activity.showToast(server);
			}
			break;

		case 36870:
			activity.submitEvaluate();
			break;

		case 36871:
			activity.hideLoadingOverlay();

			if (msg.obj != null) {
				activity.showToast("分享失败，请稍后再试");
			}

			break;
		case 291:
			activity.finish();
			break;
		default:
			break;

		}
	}

}
