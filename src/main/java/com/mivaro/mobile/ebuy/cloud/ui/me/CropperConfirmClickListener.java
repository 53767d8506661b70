/*
 * Confirms a crop by returning the clipped image to the caller as JPEG bytes in the "bitmap"
 * extra, then closes the cropper with RESULT_OK.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.io.ByteArrayOutputStream;

class CropperConfirmClickListener implements android.view.View.OnClickListener {
	private final CropperActivity activity;
	CropperConfirmClickListener(CropperActivity activity) { this.activity = activity; }

	public void onClick(View v) {
		Bitmap bitmap = activity.clipImageView.getClippedBitmap();
		LogUtil.logDebug("json", bitmap + "");
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG setting. The whole image travels as a byte array inside
		// the result Intent.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		byte[] bb = os.toByteArray();
		Intent intent = new Intent();
		intent.putExtra("bitmap", bb);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
