/*
 * Shows a long warning that an anonymous evaluation cannot be shared to the friend circle,
 * whenever the box it listens to is turned on while the activity's anonymousCheckBox is checked.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.evaluate;

import android.widget.CompoundButton;

class ShareCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The listener reads the anonymous box through this reference, not through buttonView.
     */
    final GoodsEvaluateActivity activity;

    ShareCheckListener(GoodsEvaluateActivity act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Both the checkbox state and isChecked must be true, so the toast shows only when
        // anonymity is being turned on, not when it is cleared.
        if (activity.anonymousCheckBox.isChecked() && isChecked) {
            activity.showLongToast("由于您选择了匿名评价，您的评价内容将不能分享到云信朋友圈");
        }
    }
}
