/*
 * Shows a grid of users for one list entry. The adapter is created once over the users field, and
 * bind refills that same list so the grid updates after notifyDataSetChanged. Item taps go to a
 * UserItemClickListener built with this view.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.weibo.adapter.UserAdapter;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 人气列表
 */
public class BlogListUser extends LinearLayout {
	Context context;
	/**
	 * Shared with UserAdapter; bind changes its contents but never replaces the list.
	 */
	List<UserBean> users = new ArrayList<UserBean>();
	private BlogListUserHolder viewHolder;
	private UserAdapter adapter;

	/**
	 * 从代码中调用()
	 */
	public BlogListUser(Context context) {
		super(context);
		setContext(context);
		initView();
	}

	public BlogListUser(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.layout_blog_list_users,
				this, true);
		viewHolder = new BlogListUserHolder(this);
		viewHolder.setUserGrid((GridView) findViewById(R.id.blog_user_grid));
		adapter = new UserAdapter(context, users);
		viewHolder.getUserGrid().setAdapter(adapter);
		// Item clicks are handled by a listener built with this view.
		viewHolder.getUserGrid().setOnItemClickListener(
				new UserItemClickListener(this));
	}

	private void setContext(Context context) {
		this.context = context;
	}

	/**
	 * An empty or null user list keeps the previous users. The adapter is notified when the
	 * users change.
	 */
	public void bind(BlogBean blogBean) {
		if (!ListUtils.isEmpty(blogBean.getmUserBeans())) {
			users.clear();
			users.addAll(blogBean.getmUserBeans());
			adapter.notifyDataSetChanged();
		}

	}

}
