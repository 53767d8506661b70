package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.view.View;

/**
 * A tap on the tab indicator selects the tab it stands over again.
 */
class TabClickListener implements View.OnClickListener {

	final SuningTabActivity activity;

	TabClickListener(SuningTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.switchTab(activity.getBottomTabHost().getCurrentTab());
	}
}
