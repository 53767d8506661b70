/*
 * Dialog button listener that ignores which button was pressed and always calls enableItems on its
 * SuningFamilyActivity, so the list responds to clicks again.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

	final SuningFamilyActivity activity;

	/**
	 * 
	 * 关闭对话框，恢复列表点击监听构造函数
	 * 
	 */

	DialogDismissListener(final SuningFamilyActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击关闭对话框
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// 打开条目
		activity.enableItems();
	}
}
