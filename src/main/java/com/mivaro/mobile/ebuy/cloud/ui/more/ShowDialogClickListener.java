/*
 * On click, shows activity.logoutDialog through DialogHelper, with the title, message and confirm
 * and cancel labels read from string resources.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;

class ShowDialogClickListener implements View.OnClickListener {

	final SettingActivity activity;

	/**
	 * 
	 * 构造函数
	 * 
	 * @param activity
	 *            设置页面
	 */
	ShowDialogClickListener(final SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 确定及取消按钮
		String btnOk = activity.getResources().getString(2131362077);
		// The labels are looked up on every click rather than once, so they always come from the
		// activity's current resources.
		String btnNo = activity.getResources().getString(2131362076);
		
		// 显示对话框
		DialogHelper.showDialogWithButtons(activity, activity.logoutDialog,
				activity.getText(2131362148),activity.getString(2131362075),btnOk,btnNo);
	}
}
