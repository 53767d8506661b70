/*
 * Runs a keyword search for public accounts and shows the results in a pull-to-refresh list.
 * onCreate reads the keyword and search type from the intent, then initViews wires the list,
 * adapter and listeners and requests page 1. loadData keeps the page counter and one reusable
 * PublicAccountListTask, which is built around this activity's handler. The refresh listener,
 * item-click listener and handler are all constructed with this activity and share its fields.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.publicaccount.PublicAccountListTask;
import com.mivaro.mobile.ebuy.cloud.im.chat.PublicAccountManager;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;

public class PublicAccountsSearchResultActivity extends AuthedActivity {

    /**
     * Stays 0 unless the intent carries a "searchType" extra, and is only used after
     * PublicAccountManager.getMessageTypes maps it.
     */
    private int searchType = 0;
    private String keyword;

    PublicAccountsAdapter adapter;

    LinearLayout emptyLayout;
    PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    ProgressBar progressBar;
    /**
     * Records whether the latest request restarted the list from page 1 or asked for the next
     * page.
     */
    boolean isRefresh;
    /**
     * Starts at 0, so a load-more before any refresh would ask for page 1.
     */
    private int page = 0;

    private PublicAccountListTask searchRequest;

    // 事件监听器.
    private Handler handler = new ResultHandler(this);

    private AdapterView.OnItemClickListener onItemClickListener = new PublicAccountsSearchResultItemClickListener(this);

    private com.handmark.pulltorefresh.library.OnRefreshListener2<ListView> onRefreshListener = new PublicAccountRefreshListener(this);


    // 私有方法.
    void loadData(boolean refresh) {
        // A refresh resets the page to 1 and any other call moves on by one: after a refresh, two
        // more loads request pages 2 and then 3.
        isRefresh = refresh;
        if (refresh) {
            page = 1;
        } else {
            page = page + 1;
        }
        // The task is created on first use and reused for every later page, so all replies reach
        // the same handler.
        if (searchRequest == null) {
            searchRequest = new PublicAccountListTask(handler);
        }
        // The page number is sent as a string, together with the keyword and the mapped message
        // types.
        searchRequest.onResult(String.valueOf(page), keyword, PublicAccountManager.getMessageTypes(searchType));
    }


    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullRefreshListView);
        pullToRefreshListView.setOnRefreshListener(onRefreshListener);
        pullToRefreshListView.setShowIndicator(false);
        // Only pulling down from the top triggers a refresh; there is no pull-up gesture.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(DeviceIdProvider.getTimestamp());

        listView = pullToRefreshListView.getRefreshableView();
        listView.setOnItemClickListener(onItemClickListener);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);

        adapter = new PublicAccountsAdapter(this);
        listView.setAdapter(adapter);
        // The first request is sent only after the adapter is attached, so the results have a list
        // to go into.
        loadData(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_listview);
        setTitle("搜索结果");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This is null when the launching intent sets no "keyword" extra.
        keyword = getIntent().getStringExtra("keyword");
        searchType = getIntent().getIntExtra("searchType", 0);
        initViews();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // After the home case has gone back, control still reaches the superclass, whatever the
        // item was.
        return super.onMenuItemSelected(featureId, item);
    }
}
