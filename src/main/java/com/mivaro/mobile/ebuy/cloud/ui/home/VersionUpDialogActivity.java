/*
 * Runs an update check: unless UpdateChecker says updates are skipped, it creates an UpdateChecker
 * bound to this activity; otherwise the activity closes at once.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home;

import android.os.Bundle;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.utils.UpdateChecker;

public class VersionUpDialogActivity extends AuthedActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!UpdateChecker.isSkipUpdate()){
			new UpdateChecker(this, true, true);
		}else{
			finish();
		}
	}



}
