/*
 * Lets the user search public accounts and browse recommended ones page by page. Typed text goes
 * to SearchTextWatcher. The search button opens PublicAccountsSearchResultActivity with the
 * keyword and searchType, which is read from the launching intent's SearchType extra. The list is
 * filled by RecommendedAccountLoader, whose results go to PublicAccountsAddHandler. requestPage
 * keeps the page counter, restarting at 1 from initViews and again from onRestart.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.base.ImBaseActivity;
import com.mivaro.mobile.ebuy.cloud.db.bean.MyPublicAccount;
import com.mivaro.mobile.ebuy.cloud.im.chat.PublicAccountManager;
import com.mivaro.mobile.ebuy.cloud.im.publicaccount.RecommendedAccountLoader;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;

import java.util.ArrayList;
import java.util.List;

public class PublicAccountsAddActivity extends ImBaseActivity implements View.OnClickListener {
    LinearLayout emptyLayout, resultLayout;
    Button searchButton;
    ImageView clearButton;
    private EditText searchInput;
    private ListView listView;
    PullToRefreshListView refreshListView;
    PublicAccountsAdapter adapter;
    /**
     * Starts as an empty list rather than null.
     */
    List<MyPublicAccount> accounts = new ArrayList<MyPublicAccount>();
    /**
     * Set by requestPage to the flag of the latest request.
     */
    boolean isRefresh;
    private int searchType;
    private RecommendedAccountLoader searchTask;

    /**
     * Starts at 0, so a first call with false would also ask for page 1 (0 + 1).
     */
    private int page = 0;

    private Handler resultHandler = new PublicAccountsAddHandler(this);

    private AdapterView.OnItemClickListener itemClickListener = new PublicAccountsAddItemClickListener(this);

    private TextWatcher textWatcher = new SearchTextWatcher(this);

    private com.handmark.pulltorefresh.library.OnRefreshListener2<ListView> refreshListener = new AddAccountsRefreshListener(this);

    /**
     * This screen takes no messages through onMessage; results go to resultHandler.
     */
    @Override
    public boolean onMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button:
                String keyword = searchInput.getText().toString();
                // Rejects null, empty and whitespace-only input; for example "  " trims to "" and
                // shows the toast. Otherwise the untrimmed text is sent on.
                if (TextUtils.isEmpty(keyword) || "".equals(keyword.trim())) {
                    showToast((CharSequence) "输入的内容不能为空");
                    return;
                }

                Intent intent = new Intent(this, PublicAccountsSearchResultActivity.class);
                intent.putExtra("keyword", keyword);
                intent.putExtra("enterPage", "publicAccount");
                // Passes the same type this screen was opened with.
                intent.putExtra("searchType", searchType);
                startActivity(intent);
                break;

            case R.id.clear_button:
                // Only empties the field, and setText also notifies textWatcher; the list and the
                // page counter stay as they are.
                searchInput.setText("");
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_public_account);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
    }

    /**
     * For example, requestPage(true) asks for page 1, and two calls with false after that ask for
     * pages 2 and 3. Every call asks for 10 items, with message types taken from searchType.
     */
    void requestPage(boolean startRefreshing) {
        isRefresh = startRefreshing;
        if (startRefreshing) {
            page = 1;
        } else {
            page += 1;
        }

        // Reused across pages so every page goes to the same resultHandler.
        if (searchTask == null) {
            searchTask = new RecommendedAccountLoader(resultHandler);
        }

        searchTask.onResult(String.valueOf(page),
                String.valueOf(10),
                PublicAccountManager.getMessageTypes(searchType));
    }

    private void initViews() {
        searchButton = (Button) findViewById(R.id.search_button);
        searchButton.setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.addTextChangedListener(textWatcher);
        clearButton = (ImageView) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.result_list);
        refreshListView.setOnRefreshListener(refreshListener);
        refreshListView.setShowIndicator(false);
        // PULL_FROM_START allows only a pull from the top of the list.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(DeviceIdProvider.getTimestamp());
        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(itemClickListener);
        resultLayout = (LinearLayout) findViewById(R.id.result_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.add_account_empty_layout);
        adapter = new PublicAccountsAdapter(this);
        listView.setAdapter(adapter);
        // Read before requestPage runs, because requestPage passes searchType on to the loader; a
        // missing extra gives 0.
        searchType = getIntent().getIntExtra("SearchType", 0);
        // Only 1 changes the title and hint; any other value, 0 included, gets the defaults.
        if (searchType == 1) {
            setTitle("找服务");
            searchInput.setHint("搜索服务公众号");
        } else {
            setTitle("添加公众账号");
            searchInput.setHint("搜索公众号");
        }
        requestPage(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops image loading for the adapter created in initViews.
        adapter.cancelImages();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return to this screen makes resultLayout visible again and reloads from page 1.
        resultLayout.setVisibility(View.VISIBLE);
        requestPage(true);
    }
}
