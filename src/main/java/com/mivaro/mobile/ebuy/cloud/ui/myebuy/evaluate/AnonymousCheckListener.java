/*
 * Shows a toast when the anonymous box is ticked while the activity's share box is already ticked,
 * warning that an anonymous review can't be shared; neither box is changed.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.evaluate;

import android.widget.CompoundButton;

class AnonymousCheckListener implements CompoundButton.OnCheckedChangeListener {

	final GoodsEvaluateActivity activity;

	AnonymousCheckListener(GoodsEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (activity.shareCheckBox.isChecked()&& isChecked) {
			activity.showToast("由于您选择了匿名评价，您的评价内容将不能分享到云信朋友圈");
		}
	}
}
