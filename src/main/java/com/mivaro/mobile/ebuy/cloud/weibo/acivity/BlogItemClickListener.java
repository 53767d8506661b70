/*
 * Opens the detail screen for a tapped blog row, but only for entries whose type is "-1".
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;

class BlogItemClickListener implements AdapterView.OnItemClickListener {
	
	final BlogListActivity activity;

	BlogItemClickListener(BlogListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows count as adapter positions, so they are subtracted to get the blog index.
		// For example, with one header, position 3 maps to blogs.get(2).
		BlogBean blogBean = activity.blogs
				.get(position - activity.viewHolder.listView.getHeaderViewsCount());
		String statusCode = blogBean.getType();
		if("-1".equals(statusCode)){
			activity.startActivity(BlogDetailActivity.newIntent(activity, blogBean, ""));
		} 
	}
}
