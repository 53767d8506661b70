/*
 * Applies AreaListCallback's results to the area chooser. The list goes straight to setAreas, a
 * network failure or an empty area set shows a short toast, and any other code is ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.model.AreaModel;

import java.util.List;

/**
 * 地区选择列表的消息处理: 2 carries the area list in obj, 1 is a network failure, 3 means no
 * areas (the codes AreaListCallback sends).
 */
class AreaChooseHandler extends Handler {

	final AreaChooseActivity activity;

	AreaChooseHandler(AreaChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			// obj must be a List of AreaModel; the unchecked cast does not check the elements.
			activity.setAreas((List<AreaModel>) msg.obj);
			break;
		case 1:
			Toast.makeText(activity.getApplicationContext(), "网络连接异常，请检查网络！", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity.getApplicationContext(), "没有可选择的地区！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
