/*
 * Shows a list of blog posts in one of six modes, held as the integer `state` (0 to 5), taken from
 * intent extras or from a deep link. The mode decides which ApiClient call fetches the first page
 * of 10 and which fetches further pages, using the last item's create time as the cursor. It also
 * sets the title, the empty-view content and whether the join-topic menu appears. Modes 0 and 4
 * can read local data on a background thread first. onCreate and onNewIntent run the same
 * sequence: initViews, readIntentExtras, setupAdapter, updateTitle, loadData(true). Results coming
 * back with request code 10 update counts on a listed post or remove it.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;
import com.mivaro.mobile.ebuy.cloud.weibo.adapter.BlogTopicListAdapter;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.NoDataShow;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows Topic Blogs
 *
 */

public class BlogListByTopicActivity extends AuthedActivity {

	BlogListByTopicViewHolder viewHolder;

    BlogTopicListAdapter adapter;

	private final int requestCode = 100;

	/**
	 * Comes from the parcelable extra or is built by parseDeepLink; modes 2, 3 and 5 read its id
	 * or title.
	 */
	private BlogTopicBean topic;

	/**
	 * User whose posts modes 0 and 1 request; its presence also picks mode 3 over mode 2 when no
	 * state extra is given.
	 */
	String userId;

	private BroadcastReceiver receiver;

	List<BlogBean> blogs = new ArrayList<BlogBean>();

	/**
	 * Stays -1 until readIntentExtras resolves it; loadData and loadMore do nothing for -1.
	 */
	int state = -1;

	boolean loading = false;

	/**
	 * The topic is stored under the key "BlogTopicBean" (the class's simple name), which is the
	 * key readIntentExtras reads back.
	 */
	public static Intent createTopicIntent(Context context,
			BlogTopicBean topic, int index) {
		Intent intent = new Intent(context, BlogListByTopicActivity.class);
		intent.putExtra(BlogTopicBean.class.getSimpleName(), topic);
		intent.putExtra("state", index);
		return intent;
	}

	public static Intent createUserIntent(Context context, String userId, int index) {
		Intent intent = new Intent(context, BlogListByTopicActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("state", index);
		return intent;
	}

	Handler handler = new TopicBlogHandler(this);

	/**
	 * Shows the loading layout with the message and click action, and posts HideEmptyViewRunnable
	 * to run 3000 ms later.
	 */
	void showMessage(int resId, OnClickListener listener) {
		viewHolder.loadingLayout.setVisibility(View.VISIBLE);
		viewHolder.loadingLayout.setOnClickListener(listener);

		viewHolder.emptyText.setText(resId);

		viewHolder.loadingLayout.postDelayed(new HideEmptyViewRunnable(
				BlogListByTopicActivity.this), 3000);
	}

	/**
	 * Fetches the first page. `loadFromLocal` only matters for modes 0 and 4; every other mode
	 * always goes to ApiClient, passing "" as the cursor and 10 as the page size.
	 */
	void loadData(boolean loadFromLocal) {
		switch (state) {
		case 0:
			if (loadFromLocal) {
				Runnable runnable = new TopicLocalLoadRunnable(this);
				Thread thread = new Thread(runnable);
				thread.start();
			} else {
				// Mode 0 without local loading makes the same request as mode 1.
				ApiClient.getInstance().getTopicByUserId(
						userId, "", 10,
						new TopicBlogListCallback(this));
			}
			break;
		case 1:
			ApiClient.getInstance().getTopicByUserId(
					userId, "", 10,
					new TopicBlogListCallback(this));
			break;
		case 2:
			ApiClient.getInstance().getBlogListByTopicId(
					topic.getId(), "", 10,
					new TopicBlogListCallback(this));
			break;
		case 3:
			ApiClient.getInstance().getBlogListByTopicId(
					topic.getId(), "", 10,
					new TopicBlogListCallback(this));
			break;
		case 4:
			if (loadFromLocal) {
				Runnable runnable = new ColBlogLocalLoadRunnable(this);
				Thread thread = new Thread(runnable);
				thread.start();
			} else {
				// The favourites list is requested with the fixed argument "8" and answered by
				// ColBlogListCallback rather than TopicBlogListCallback.
				ApiClient.getInstance().getColBlogList("8", 10,
						new ColBlogListCallback(this));
			}
			break;
		case 5:
            // Mode 5 looks posts up by the topic's title rather than its id.
            ApiClient.getInstance().getBlogListByTopicTitle(
                    topic.getTopicTitle(), "", 10,
                    new TopicBlogListCallback(this));
			break;
		default:
			break;
		}
	}

	/**
	 * Also called from onNewIntent, which inflates the layout again and replaces viewHolder and
	 * all its views.
	 */
	private void initViews() {
		setContentView(R.layout.activity_topic_list);
		viewHolder = new BlogListByTopicViewHolder(this);
		viewHolder.pullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview);
		initPullToRefresh();
		viewHolder.progressBar = (ProgressBar) findViewById(R.id.progressbar_loading);
		viewHolder.loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		viewHolder.emptyText = (TextView) findViewById(R.id.empy_text);
		viewHolder.noDataView = (NoDataShow) findViewById(R.id.no_data_view);
		viewHolder.progressBar.setVisibility(View.VISIBLE);
	}

	private void initPullToRefresh() {
		viewHolder.listView = viewHolder.pullListView.getRefreshableView();
		viewHolder.listView
				.setOnItemClickListener(new TopicBlogItemClickListener(this));
		viewHolder.pullListView
				.setOnLastItemVisibleListener(new TopicBlogLoadMoreListener(this));
		viewHolder.pullListView.setMode(Mode.PULL_FROM_START);
		viewHolder.pullListView.setShowIndicator(false);
		viewHolder.pullListView.setOnRefreshListener(new TopicPullListener(
				this));
		viewHolder.pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DeviceIdProvider.getTimestamp());
	}

	/**
	 * onNewIntent calls this again, so any earlier receiver is unregistered first. Without that,
	 * the old one would stay registered and onDestroy would only remove the newest.
	 */
	private void setupAdapter() {
		adapter = new BlogTopicListAdapter(this, blogs, new BlogItemActionListener(this));
		viewHolder.listView.setAdapter(adapter);
		// 注册广播
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		receiver = new SendResultReceiver(this);
		registerReceiver(receiver, new IntentFilter(
				"com.mivaro.mobile.ebuy.cloud.ui.suningweibo.send.weibo"));
	}

	/**
	 * Deep-link data overrides topic and userId. A missing state becomes 3 when userId is set and
	 * 2 otherwise; for example, a deep link carrying only uid and no extras gives mode 2 for that
	 * topic id.
	 */
	private void readIntentExtras() {
		topic = (BlogTopicBean) getIntent().getParcelableExtra(
				BlogTopicBean.class.getSimpleName());
		state = getIntent().getIntExtra("state", -1);
		userId = getIntent().getStringExtra("userId");
		parseDeepLink();
		if (state == -1 && !TextUtils.isEmpty(userId)) {
			state = 3;
		} else if (state == -1 && TextUtils.isEmpty(userId)) {
			state = 2;
		}
	}

	private void parseDeepLink() {
		Uri dataUri = getIntent().getData();
		Uri baseUri = Uri.parse("devdiv://suning_profile");
		// Only the scheme ("devdiv") is compared; the host of the link is not checked.
		if (dataUri != null && baseUri.getScheme().equals(dataUri.getScheme())) {
			topic = new BlogTopicBean();
			topic.setId(dataUri.getQueryParameter("uid"));
			// URLDecoder.decode throws NullPointerException when a parameter is absent, so the
			// title and the category name are null-checked before decoding.
			if (dataUri.getQueryParameter("topicTitle") != null) {
				topic.setTopicTitle(URLDecoder.decode(dataUri
						.getQueryParameter("topicTitle")));
			}
			if (dataUri.getQueryParameter("topicCategoryName") != null) {
				topic.setTopicCategoryName(URLDecoder.decode(dataUri
						.getQueryParameter("topicCategoryName")));
			}
			// getQueryParameter returns null when the parameter is absent, so a deep link without
			// userId clears any userId taken from the extras.
			userId = dataUri.getQueryParameter("userId");
		}
	}

	private void updateTitle() {
		// invalidateOptionsMenu at the end makes onCreateOptionsMenu run again with the new state,
		// which matters after onNewIntent changes the mode.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		switch (state) {
		case 0:
			setTitle(R.string.blog_my_recommendation);
			viewHolder.noDataView.setEmptyContent(R.drawable.no_data_icon,
					R.string.weibo_recommendation_empty_content);
			break;
		case 1:
		    setTitle(R.string.suning_weibo);
			viewHolder.noDataView.setEmptyContent(R.drawable.no_data_icon,
					R.string.no_suning_weibo);
			break;
		case 2:
			// Modes 2 and 3 add the category name as subtitle when it is non-empty; mode 5 sets no
			// subtitle.
			setTitle(topic.getTopicTitle());
			if (!TextUtils.isEmpty(topic.getTopicCategoryName()))
				getSupportActionBar().setSubtitle(topic.getTopicCategoryName());
			viewHolder.noDataView.setEmptyContent(R.drawable.no_special_topic,
					R.string.warning_share_empty_content);
			break;
		case 3:
			setTitle(topic.getTopicTitle());
			if (!TextUtils.isEmpty(topic.getTopicCategoryName()))
				getSupportActionBar().setSubtitle(topic.getTopicCategoryName());
			viewHolder.noDataView.setEmptyContent(R.drawable.no_special_topic,
					R.string.warning_share_empty_content);
			break;
		case 4:
			setTitle(R.string.msg_tab_collect);
			viewHolder.noDataView.setEmptyContent(R.drawable.no_data_icon,
					R.string.weibo_save_empty_content);
			break;
		case 5:
			setTitle(topic.getTopicTitle());
			viewHolder.noDataView.setEmptyContent(R.drawable.no_special_topic,
					R.string.warning_share_empty_content);
			break;
		default:
			break;
		}

		invalidateOptionsMenu();
	}

	/** An action on one of the listed blogs changed the list: it is fetched again. */
	public void handleItemAction(int action) {
		// The action code is not inspected; any action reloads the first page from the network,
		// even in modes 0 and 4.
		loadData(false);
	}

	/**
	 * Requests the next page of 10, passing the create time of the last loaded post as the cursor.
	 * With an empty list nothing is requested.
	 */
	final void loadMore() {
		switch (state) {
		case 0:
		    if(!blogs.isEmpty()) {
                ApiClient.getInstance().getTopicByUserId(
                        userId,
                        blogs.get(blogs.size() - 1).getCreateTime(),
                        10,
                        new TopicMoreBlogCallback(
                                this));
            }
			break;
		case 1:
		    if(!blogs.isEmpty()) {
                ApiClient.getInstance().getTopicByUserId(
                        userId,
                        blogs.get(blogs.size() - 1).getCreateTime(),
                        10,
                        new TopicMoreBlogCallback(
                                this));
            }
			break;
		case 2:
		    if(!blogs.isEmpty()) {
                ApiClient.getInstance().getBlogListByTopicId(
                        topic.getId(),
                        blogs.get(blogs.size() - 1).getCreateTime(),
                        10,
                        new TopicMoreBlogCallback(this));
            }
			break;
		case 3:
		    if(!blogs.isEmpty()) {
                ApiClient.getInstance().getBlogListByTopicId(
                        topic.getId(),
                        blogs.get(blogs.size() - 1).getCreateTime(),
                        10,
                        new TopicMoreBlogCallback(this));
            }
			break;
		case 4:
			// The favourites list has no further pages, so this only stops the refresh indicator.
			viewHolder.pullListView
					.onRefreshComplete();
			break;
		case 5:
		    if(!blogs.isEmpty()) {
                ApiClient.getInstance().getBlogListByTopicTitle(
                        topic.getTopicTitle(),
                        blogs.get(blogs.size() - 1).getCreateTime(),
                        10,
                        new TopicMoreBlogCallback(this));
		    }
			break;
		default:
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed so that getIntent inside readIntentExtras and parseDeepLink sees the
		// new intent rather than the one the activity started with.
		setIntent(intent);
		// The old adapter is told the list is empty before initViews replaces the views and
		// setupAdapter builds a new adapter on the same list.
		blogs.clear();
		adapter.notifyDataSetChanged();
		initViews();
		readIntentExtras();
		setupAdapter();
		updateTitle();
		loadData(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		readIntentExtras();
		setupAdapter();
		updateTitle();
		loadData(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The topic menu, holding the join-topic action, is inflated only for modes 2 and 3.
		switch (state) {
		case 2:
		case 3:
			getSupportMenuInflater().inflate(R.menu.weibo_topic_menu, menu);
			break;
		default:
			break;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.action_join_topic: {
			// Opens the post editor preset with the current topic.
			Intent intent = EditWeiboAcitivity.createTopicIntent(
					BlogListByTopicActivity.this, topic, false, "2");
			startActivity(intent);
			break;
		}
		default:
			return super.onMenuItemSelected(featureId, item);
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request code 10 that carry data are handled; anything else leaves the
		// list as it is.
		if (requestCode == 10 && data != null) {
			boolean isDelete = data.getBooleanExtra("isDelete", false);
			BlogBean source = data.getParcelableExtra(BlogBean.class
					.getSimpleName());
			if (isDelete && source != null) {
				// falls back to removing the received item itself when no id matches
				BlogBean removed = source;
				for (BlogBean blog : blogs) {
					if (blog.getId().equals(source.getId())) {
						removed = blog;
						break;
					}
				}
				blogs.remove(removed);
			} else {
				// In favourites mode a returned book flag of "0" drops the post from the list.
				if (state == 4) {
					for (BlogBean blog : blogs) {
						if (blog.getId().equals(source.getId())) {
							// The loop breaks right after the removal, so the for-each iterator is
							// not advanced over the changed list. The setters below still run on
							// the removed object.
							if("0".equals(source.getBookFlag()))
								blogs.remove(blog);
							blog.setFavorCount(source.getFavorCount());
							blog.setFavorFlag(source.getFavorFlag());
							blog.setEvalCount(source.getEvalCount());
							break;
						}
					}
				} else {
					// Other modes copy the book, evaluation and favour fields from the returned
					// post onto the matching listed post.
					for (BlogBean blog : blogs) {
						if (blog.getId().equals(source.getId())) {
							blog.setBookCount(source.getBookCount());
							blog.setBookFlag(source.getBookFlag());
							blog.setEvalCount(source.getEvalCount());
							blog.setFavorCount(source.getFavorCount());
							blog.setFavorFlag(source.getFavorFlag());
							break;
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

}
