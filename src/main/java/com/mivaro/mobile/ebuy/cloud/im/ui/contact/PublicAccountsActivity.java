/*
 * Shows the public accounts returned by PublicAccountListLoader in a list that cannot be pulled to
 * refresh. The loader reports to a PublicAccountsHandler that holds this activity. Loading runs at
 * creation and again on every restart, and the progress bar is shown before each reload. The menu
 * opens PublicAccountsAddActivity to search for more accounts.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.publicaccount.PublicAccountListLoader;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;

public class PublicAccountsActivity extends AuthedActivity {

    LinearLayout emptyLayout;
    PullToRefreshListView refreshListView;
    ProgressBar progressBar;
    private ListView listView;
    PublicAccountsAdapter adapter;
    /**
     * Created on the first load and reused for later ones, so every result goes to the same
     * handler.
     */
    private PublicAccountListLoader accountRequest;

    /**
     * A field initializer runs before onCreate, so the handler exists when loadAccounts first
     * builds the loader.
     */
    private Handler handler = new PublicAccountsHandler(this);

    private AdapterView.OnItemClickListener itemClickListener = new PublicAccountItemClickListener(this);


    private void initViews() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.account_list);
        emptyLayout = (LinearLayout) findViewById(R.id.account_empty_layout);
        progressBar = (ProgressBar) findViewById(R.id.account_list_refresh_indicator);
        listView = refreshListView.getRefreshableView();
        refreshListView.setShowIndicator(false);
        // DISABLED turns pull gestures off; refreshListView serves only as a container for its
        // inner list view.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The label is set once, at creation, to the timestamp from DeviceIdProvider.
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(DeviceIdProvider.getTimestamp());
        adapter = new PublicAccountsAdapter(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

    }

    private void loadAccounts() {
        if (accountRequest == null) {
            accountRequest = new PublicAccountListLoader(handler);
        }
        // Passes two string arguments, "1" then "0"; the loader decides what they mean.
        accountRequest.onResult(new String[]{
                String.valueOf(1),
                String.valueOf(0)
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_public_account);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("公众账号");

        initViews();
        loadAccounts();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.im_account_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops image loading for the adapter created in initViews, which is non-null because
        // onCreate calls initViews.
        adapter.cancelImages();
    }

    @Override
    public boolean onMenuItemSelected(final int featureId, final MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.search_public_account:
                Intent intent = new Intent(this, PublicAccountsAddActivity.class);
                // Only SearchType 1 changes the add screen's title and hint, so 0 opens it with
                // its default ones.
                intent.putExtra("SearchType", 0);
                startActivity(intent);
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Shown before the reload below starts.
        progressBar.setVisibility(View.VISIBLE);
        loadAccounts();
    }
}
