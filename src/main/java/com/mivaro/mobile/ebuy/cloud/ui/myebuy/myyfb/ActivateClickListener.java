/*
 * Dispatches clicks on three views of the activation form by their id: submit, the question row
 * and the certificate type row. A listener given any other view does nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * Submit, the security question row and the certificate type row of the activation form.
 */
class ActivateClickListener implements View.OnClickListener {

	final YfbActivateActivity activity;

	ActivateClickListener(YfbActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The choice depends only on the clicked view's id, so one instance can serve all three
		// views.
		switch (v.getId()) {
		case R.id.title_submit:
			activity.submit();
			break;
		case R.id.question_layout:
			activity.showQuestionDialog();
			break;
		case R.id.cert_layout:
			// Shows the certificate type dialog.
			activity.initImageLoader();
			break;
		default:
			break;
		}
	}
}
