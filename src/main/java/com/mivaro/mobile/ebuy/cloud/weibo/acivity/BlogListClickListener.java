/*
 * Routes taps on the blog list screen by view id. The cases are back, a topic popup placed under
 * the header text, topic search, and the compose screen.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogTopicPopup;

class BlogListClickListener implements View.OnClickListener{
	
	final BlogListActivity activity;

	BlogListClickListener(BlogListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.blog_back_layout:
			activity.onBackPressed();
			break;
		case R.id.right_tab_tv:
			// A new popup is built on each tap and stored in activity.footer, where
			// BlogTabMenuItemClickListener reaches it to dismiss it.
			activity.footer = new BlogTopicPopup(activity, new BlogTabMenuItemClickListener(this));
			activity.footer.showAsDropDown(activity.viewHolder.headerText, -50, 0);
			break;
		case R.id.action_search:
			intent = new Intent(activity, SearchTopicActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.compose_view:
			// The compose type is "0" for states 0 and 3, and "1" for any other state, such as the
			// friend list's state 1.
			String sType = "0";
			if(activity.state == 0 || activity.state == 3)
			{
				sType = "0";
			}
			else
			{
				sType = "1";
			}
			activity.startActivity(EditWeiboAcitivity.createTopicIntent(activity, null, true, sType));
			break;
		default:
			break;
		}
	}
}
