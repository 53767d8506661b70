/*
 * Opens the edit screen for the tapped draft, looked up by its adapter position in
 * activity.drafts, and passes true as the third argument.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;
import android.widget.AdapterView;

class BlogDraftItemClickListener implements AdapterView.OnItemClickListener {

	final BlogDraftActivity activity;

	BlogDraftItemClickListener(BlogDraftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startActivity(EditWeiboAcitivity.createBlogIntent(activity, activity.drafts
						.get(position), true));
	}
}
