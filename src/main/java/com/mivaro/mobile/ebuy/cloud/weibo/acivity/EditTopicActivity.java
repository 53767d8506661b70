/*
 * Lets the user choose topics and hands them back to the screen that started it. Topics already
 * passed in the intent appear as removable buttons. A grid shows recommended topics, first from
 * BlogTopicDao and then from a hot-labels request. Typing a title searches labels through
 * ApiClient. The search list always starts with an entry built from the typed text, so a new topic
 * can be created from it. The confirm menu item returns `selectedTopics` as "BlogTopicBeans" with
 * RESULT_OK, hides the keyboard and finishes.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.weibo.adapter.TopicAdapter;
import com.mivaro.mobile.ebuy.cloud.weibo.adapter.TopicListAdapter;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogTopicDao;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.TopicButton;

import java.util.ArrayList;
import java.util.List;

public class EditTopicActivity extends AuthedActivity implements
		OnClickListener {

	private String simpleName = getClass().getSimpleName();

	EditTopicViews viewHolder;

	private TopicListAdapter selectedAdapter;

	TopicAdapter gridAdapter;

	/**
	 * Starts with the topics from the intent and is the list returned on confirm.
	 */
	List<BlogTopicBean> selectedTopics = new ArrayList<BlogTopicBean>();

	/**
	 * Backing list of selectedAdapter, shown in topicListView.
	 */
	List<BlogTopicBean> searchResults = new ArrayList<BlogTopicBean>();

	/**
	 * Backing list of gridAdapter, shown in labelGrid.
	 */
	List<BlogTopicBean> recommendedTopics = new ArrayList<BlogTopicBean>();

	/**
	 * Used as the category id of the typed-text entry; when empty, "3" is used instead.
	 */
	String keyword = "";

	// letters, digits and CJK ideographs
	private final String topicPattern = "[a-zA-Z0-9\u4e00-\u9fa5]+$";

	/**
	 * When the keyword is empty the search list is hidden and the recommended container shown.
	 * Otherwise the list starts with a new topic titled with the current input, followed by any
	 * results. For example, typing "abc" with 2 results gives 3 rows, and null results give just
	 * the typed row.
	 */
	void showSearchResults(boolean keywordEmpty,
			List<BlogTopicBean> results) {
		searchResults.clear();
		if (!keywordEmpty) {
			BlogTopicBean createTopic = new BlogTopicBean();
			if (TextUtils.isEmpty(keyword))
				createTopic.setTopicCategoryId("3");
			else
				createTopic.setTopicCategoryId(keyword);
			createTopic.setTopicTitle(viewHolder.inputEdit.getEditableText()
					.toString());
			searchResults.add(createTopic);
			if (!ListUtils.isEmpty(results))
				searchResults.addAll(results);
			viewHolder.topicListView.setVisibility(View.VISIBLE);
			viewHolder.topicContainer.setVisibility(View.GONE);
		} else {
			viewHolder.topicListView.setVisibility(View.GONE);
			viewHolder.topicContainer.setVisibility(View.VISIBLE);
		}
		selectedAdapter.notifyDataSetChanged();
	}

	/* package */final void searchTopics(String title, String type) {
		// The title is trimmed only for this check, so "  " counts as empty and shows the
		// recommended grid without a request, while a non-empty title is sent untrimmed.
		if (TextUtils.isEmpty(title.trim())) {
			showSearchResults(true, null);
		} else {
			ApiClient.getInstance().searchLabels(title, type,
					new TopicLabelCallback(this));
		}
	}

	void searchByKeyword(String type) {
		String title = viewHolder.inputEdit.getEditableText().toString();
		searchTopics(title, type);
	}

	/**
	 * The spinner's choices come from an array resource. The two item-click listeners differ only
	 * in the flag: true for the grid, false for the search list.
	 */
	private void initViews() {
		setContentView(R.layout.activity_new_topic);
		setTitle(R.string.weibo_topic_title);
		viewHolder = new EditTopicViews(this);
		viewHolder.topicSpinner = (Spinner) findViewById(R.id.topic_selt);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this, R.array.test_query_item,
						R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		viewHolder.topicSpinner.setAdapter(adapter);
		viewHolder.inputEdit = (EditText) findViewById(R.id.input_text);
		viewHolder.clearIcon = (ImageView) findViewById(R.id.clear_icon);
		viewHolder.topicListView = (ListView) findViewById(R.id.topic_list_view);
		viewHolder.selectedTopicsLayout = (LinearLayout) findViewById(R.id.topic_layout);
		viewHolder.emptyView = (TextView) findViewById(R.id.empty_view);
		viewHolder.labelGrid = (GridView) findViewById(R.id.grid_view);
		viewHolder.topicScrollView = (HorizontalScrollView) findViewById(R.id.select_topic_scrollview);
		viewHolder.topicContainer = (LinearLayout) findViewById(R.id.topics_container);

		viewHolder.clearIcon.setOnClickListener(this);
		viewHolder.topicSpinner
				.setOnItemSelectedListener(new TopicTypeSelectListener(this));
		viewHolder.topicListView
				.setOnItemClickListener(new TopicItemClickListener(this, false));
		viewHolder.labelGrid
				.setOnItemClickListener(new TopicItemClickListener(this, true));
	}

	/**
	 * Must run after initViews because it uses the views. The adapters keep references to the
	 * lists, so later changes to those lists need only notifyDataSetChanged.
	 */
	private void initAdapters() {
		selectedAdapter = new TopicListAdapter(this, searchResults);
		viewHolder.topicListView.setAdapter(selectedAdapter);
		gridAdapter = new TopicAdapter(this, recommendedTopics);
		viewHolder.labelGrid.setAdapter(gridAdapter);
	}

	/**
	 * A missing or empty extra adds nothing. Each picked topic gets its own TopicButton, with a
	 * remove listener bound to that button.
	 */
	private void loadSelectedTopics() {
		List<BlogTopicBean> blogTopicBeans = this.getIntent()
				.getParcelableArrayListExtra(
						BlogTopicBean.class.getSimpleName());
		if (!ListUtils.isEmpty(blogTopicBeans)) {
			for (BlogTopicBean picked : blogTopicBeans) {
				viewHolder.emptyView.setVisibility(View.GONE);
				selectedTopics.add(picked);
				final TopicButton button = new TopicButton(this);
				button.setTopic(picked);
				button.setOnTopicSelectListener(new TopicButtonRemoveListener(this, button));
				viewHolder.selectedTopicsLayout.addView(button);
			}
		}
	}
	
	private void watchInputChanges() {
		viewHolder.inputEdit.addTextChangedListener(new TopicInputWatcher(this));
	}
	
	private void initActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	/**
	 * Local topics are shown at once, and the hot-labels request is sent afterwards; requires
	 * gridAdapter, so it must run after initAdapters.
	 */
	private void loadRecommendedTopics() {
		BlogTopicDao recommendDao = BlogTopicDao.getInstance();
		recommendedTopics.addAll(recommendDao.queryTopics(true));
		gridAdapter.notifyDataSetChanged();
		ApiClient.getInstance().getHotLabels(new TopicLabelsCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_icon:
			// setText fires the TextWatcher added in watchInputChanges, just as typing would.
			viewHolder.inputEdit.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		watchInputChanges();
		initAdapters();
		loadSelectedTopics();
		initActionBar();
		loadRecommendedTopics();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.selected_weibo_topic,
				menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.action_blog_topic: {
			Intent intent = new Intent();
			intent.setClass(this, EditWeiboAcitivity.class);
			intent.putParcelableArrayListExtra("BlogTopicBeans",
					(ArrayList<? extends Parcelable>) selectedTopics);
			this.setResult(RESULT_OK, intent);
			View view = getWindow().peekDecorView();
			if (null != view) { // 收起键盘
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			EditTopicActivity.this.finish();
			break;
		}

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}


}
