package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;
import android.widget.AdapterView;

class BlogDraftItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final BlogDraftActivity activity;

	BlogDraftItemLongClickListener(BlogDraftActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returning true consumes the long press, so no normal click follows.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showDeleteDialog(activity.drafts.get(position));
		return true;
	}
}
