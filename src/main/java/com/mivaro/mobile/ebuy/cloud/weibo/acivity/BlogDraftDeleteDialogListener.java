/*
 * Dialog click handler that deletes one draft from the local blog store by its id and then has the
 * draft screen reload its list. The clicked button index is ignored.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.DialogInterface;

import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;

class BlogDraftDeleteDialogListener implements DialogInterface.OnClickListener {

	final BlogDraftActivity activity;

	private final BlogBean bean;

	BlogDraftDeleteDialogListener(BlogDraftActivity activity, BlogBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BlogHomeDao.getInstance().deleteBlog(bean.getId());
		activity.refreshList();
	}
}
