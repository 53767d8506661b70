/*
 * Handles rows of the topic popup, which it always dismisses first. Rows 0, 1 and 2 map to states
 * 0, 1 and 3. When the chosen state differs from the current one, it sets the state, header text
 * and adapter view type, clears the list, shows the progress bar and loads. Choosing the current
 * state again does nothing, except on the friend row when new friend posts are flagged.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;

class BlogTabMenuItemClickListener implements AdapterView.OnItemClickListener {
	
	final BlogListClickListener listener;

	BlogTabMenuItemClickListener(BlogListClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		listener.activity.footer.dismiss();
		if (position == 0) {
			if (listener.activity.state != 0) {
				listener.activity.state = 0;
				listener.activity.viewHolder.headerText.setText(R.string.blog_tab_item_my_subscribtion);
				listener.activity.blogs.clear();
				// The view type must match the new state before rows arrive, since the adapter
				// reads it to lay them out.
				listener.activity.adapter.setViewType(listener.activity.state);
				listener.activity.viewHolder.progressBar.setVisibility(View.VISIBLE);
				listener.activity.loadData();
			}
		} else if (position == 1) {
			// When the has_update_circle_friend preference is "1", switching to friends fetches
			// straight from the network instead of calling loadData. Choosing friends again while
			// already there starts a pull refresh.
			final String sFriendRead = EnvConfig.getInstance().getStringPreference("has_update_circle_friend", "0"); 
			if(sFriendRead.equals("1"))
			{
				if (listener.activity.state != 1) {
					listener.activity.state = 1;
					listener.activity.viewHolder.headerText.setText(R.string.blog_tab_item_friend);
					listener.activity.blogs.clear();
					listener.activity.adapter.setViewType(listener.activity.state);
					listener.activity.viewHolder.progressBar.setVisibility(View.VISIBLE);
					ApiClient.getInstance().getFriendBlogList("", 15, new BlogListActivityCallback(listener.activity));
				}
				else
				{
					listener.activity.viewHolder.pullListView.setRefreshing(true);
				}
			}
			else
			{
				if (listener.activity.state != 1) {
					listener.activity.state = 1;
					listener.activity.viewHolder.headerText.setText(R.string.blog_tab_item_friend);
					listener.activity.blogs.clear();
					listener.activity.adapter.setViewType(listener.activity.state);
					listener.activity.viewHolder.progressBar.setVisibility(View.VISIBLE);
					listener.activity.loadData();
				} 
			}
		} else if (position == 2) {
			if (listener.activity.state != 3) {
				listener.activity.state = 3;
				listener.activity.viewHolder.headerText
						.setText(R.string.blog_tab_item_choice);
				listener.activity.blogs.clear();
				listener.activity.adapter.setViewType(listener.activity.state);
				listener.activity.viewHolder.progressBar.setVisibility(View.VISIBLE);
				listener.activity.loadData();
			}
		}
	}

}
