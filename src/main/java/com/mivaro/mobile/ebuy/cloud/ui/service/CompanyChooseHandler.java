/*
 * Applies the company lookup outcome on the handler's thread: for what 2 it passes the list in
 * msg.obj to the activity, while what 1 and what 3 show a network-error or no-company toast. Each
 * of these three cases hides the activity's progress bar; any other code is ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.model.CompanyModel;

import java.util.List;

/**
 * 公司类型选择列表的消息处理工具
 */
class CompanyChooseHandler extends Handler {

	final CompanyChooseActivity activity;

	CompanyChooseHandler(CompanyChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			// Unchecked cast: whoever sends code 2 must put a List of CompanyModel in obj.
			List<CompanyModel> list = (List<CompanyModel>) msg.obj;
			activity.setCompanies(list);
			activity.progressBar.setVisibility(View.GONE);
			break;
		case 1:
			Toast.makeText(activity.getApplicationContext(), "网络连接异常，请检查网络！", Toast.LENGTH_SHORT).show();
			activity.progressBar.setVisibility(ProgressBar.GONE);
			break;
		case 3:
			Toast.makeText(activity.getApplicationContext(), "没有可选择的公司！", Toast.LENGTH_SHORT).show();
			activity.progressBar.setVisibility(ProgressBar.GONE);
			break;
		default:
			break;
		}
	}
}
