/*
 * Reads the cached blogs for the activity's current state from BlogManager and reports to the
 * activity's handler. It sends message 100 with the list when there are entries, and otherwise the
 * empty message 101, which makes BlogListHandler fetch from the network.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.weibo.data.BlogManager;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import java.util.List;

class BlogListLoadRunnable implements Runnable {
	
	final BlogListActivity activity;

	BlogListLoadRunnable(BlogListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<BlogBean> loadResult = BlogManager.getInstance().getBlogList(activity.state);
		if (!ListUtils.isEmpty(loadResult)) {
			Message mesage = new Message();
			mesage.obj = loadResult;
			mesage.what = 100;
			activity.handler.sendMessage(mesage);
		} else {
			activity.handler.sendEmptyMessage(101);
		}
	}
}
