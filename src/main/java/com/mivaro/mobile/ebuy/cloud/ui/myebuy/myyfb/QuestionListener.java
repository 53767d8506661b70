/*
 * Click handler for a security-question list dialog on YfbActivateActivity; it writes the pick
 * straight into that activity's questionView and questionCode.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb;

import android.content.DialogInterface;

/**
 * Shows the chosen security question and keeps its id, from the parallel question and id arrays.
 */
class QuestionListener implements DialogInterface.OnClickListener {

	final YfbActivateActivity activity;

	QuestionListener(YfbActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.questionView.setText(activity.securityQuestions[which]);
		// The same index reads both arrays, so they must match in order and length.
		activity.questionCode = activity.questionIds[which];
	}
}
