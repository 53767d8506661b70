/*
 * Topic search screen: the action bar search view supplies the query and results fill a list. The
 * SearchView only exists once onCreateOptionsMenu runs, so its listeners are attached there
 * through initSearchView, while the list and adapter are built in onCreate. Searches go through
 * ApiClient.searchLabels with SearchTopicCallback, and the adapter reads the topics list.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogTopicRespone;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.weibo.adapter.TopicAdapter;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicActivity extends AuthedActivity implements View.OnClickListener {

    private ListView listView;
    private SearchView searchView;
    private BlogTopicRespone response;
    /**
     * The adapter reads this list directly, so results must be written into it rather than
     * replacing it.
     */
    List<BlogTopicBean> topics = new ArrayList<BlogTopicBean>();
    TopicAdapter topicAdapter;
    /**
     * Search text passed to the server; starts empty.
     */
    String keyword = "";

    /**
     * Requests labels starting at offset using the keyword field; results arrive through
     * SearchTopicCallback.
     */
    final void searchTopics(String offset, String query) {
        ApiClient.getInstance().searchLabels(offset, keyword, new SearchTopicCallback(this));
        Log.e("搜索标签", "mBlogTopicRespone = " + response);
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.topic_list);
        topicAdapter = new TopicAdapter(this, topics);
        listView.setAdapter(topicAdapter);
    }

    private void initSearchView() {
        // The null check covers a call made before the menu has created the search view.
        if (searchView != null) {
            searchView.setIconifiedByDefault(true);
            searchView.setQueryHint("搜索标签");
            onSearchRequested();
            searchView.setOnCloseListener(new SearchCloseListener(this));
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
        }
    }

    /**
     * 按钮点击事件处理
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_search_topic);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initListView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.search, menu);
        // The search view comes from the menu item, and it is expanded before its listeners are
        // set.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setIconified(false);
        initSearchView();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }
}
