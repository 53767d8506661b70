package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;
import android.widget.AdapterView;

class BlogDraftItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final BlogDraftActivity activity;

	BlogDraftItemLongClickListener(BlogDraftActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returning false leaves the long press unconsumed, so a normal click may still follow.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showDeleteDialog(activity.drafts.get(position));
		return false;
	}
}
