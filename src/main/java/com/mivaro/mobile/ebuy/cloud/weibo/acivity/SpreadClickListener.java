/*
 * Opens MySpreadActivity from the blog list screen when the view it is attached to is tapped.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.me.MySpreadActivity;

class SpreadClickListener implements View.OnClickListener {
	
	final BlogListActivity activity;

	SpreadClickListener(BlogListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MySpreadActivity.class));
	}
}
