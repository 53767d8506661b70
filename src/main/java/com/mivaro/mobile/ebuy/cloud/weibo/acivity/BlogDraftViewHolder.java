/*
 * Groups the draft screen's list view and empty-state view with the activity that owns them.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.weibo.widget.NoDataShow;

class BlogDraftViewHolder {
	ListView listView;
	NoDataShow noDataView;
	final BlogDraftActivity activity;
	
	BlogDraftViewHolder(BlogDraftActivity activity) {
		this.activity = activity;
	}

}
