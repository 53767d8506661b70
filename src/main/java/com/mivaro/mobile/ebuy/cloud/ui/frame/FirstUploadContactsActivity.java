/*
 * Screen without a title bar that asks whether contacts may be uploaded the first time; each
 * button records the answer in the MYCONFIG preferences under first_selectupload and closes the
 * activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.MobileContactsManager;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

public class FirstUploadContactsActivity extends AuthedActivity implements
		View.OnClickListener {
	private Button agreeButton;
	private Button refuseButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refuse_upload_btn:
			LogUtil.logDebug("uploadcontact",
					"user donot agree to upload contact at first time");
			// A refusal is recorded as "2"; agreement below is recorded as "1".
			SharedPreferencesUtil.putValue(FileType.MYCONFIG,
					"first_selectupload", "2");
			finish();
			break;
		case R.id.agree_upload_btn:
			LogUtil.logDebug("uploadcontact",
					"user agree to upload contact at first time");
			SharedPreferencesUtil.putValue(FileType.MYCONFIG,
					"first_selectupload", "1");
			// Agreement also stores Auth as true and sends request type 1055 through
			// MobileContactsManager before finishing.
			SharedPreferencesUtil.putValue(FileType.MYCONFIG,
					"Auth", true);
			MobileContactsManager.getInstance().sendRequestWithType(
					1055, null, 0);
			finish();

			break;
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.first_upload_contacts_activity);
		// Both buttons share this activity as listener; onClick tells them apart by view id, and
		// any other id is ignored.
		agreeButton = (Button) findViewById(R.id.agree_upload_btn);
		refuseButton = (Button) findViewById(R.id.refuse_upload_btn);
		agreeButton.setOnClickListener(this);
		refuseButton.setOnClickListener(this);

	}

}
