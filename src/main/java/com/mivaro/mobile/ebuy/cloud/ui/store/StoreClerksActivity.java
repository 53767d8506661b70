/*
 * Shows the clerks of one store. initViews reads "storeId" and sends an HttpTask with that id as
 * its only parameter. onTaskResult hides the loading overlay and hands the parsed StoreClerkBean
 * to showClerks, which either fills the list with a ClerkAdapter or shows the empty layout.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.store.clerk.ClerkAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.StoreClerkBean;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.StoreClerkBean.ClerkInfo;
import com.mivaro.mobile.ebuy.cloud.utils.async.HttpTask;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;

import java.util.ArrayList;
import java.util.List;

public class StoreClerksActivity extends AuthedActivity implements TaskCallback {

    List<ClerkInfo> clerkList;
    private ClerkAdapter clerkAdapter;
    private ListView clerkListView;
    private LinearLayout emptyLayout;
    private StoreClerkBean clerkBean;
    private String storeId;

    private void requestClerks(String storeId) {
        // The request is sent only when checkNetwork() returns false; otherwise no overlay appears
        // and the views keep their layout defaults.
        if (!checkNetwork()) {
            List<String> params = new ArrayList<String>();
            // The id is added even when the extra is missing and therefore null.
            params.add(storeId);
            HttpTask httpTask = new HttpTask();
            httpTask.setShowProgress(false);
            showLoadingOverlay();
            httpTask.execute(this, null, params,
                    Integer.valueOf(8));
            httpTask.setResultListener(this);
        }
    }

    private void initViews() {
        clerkListView = (ListView) findViewById(R.id.store_clerks);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        storeId = getIntent().getStringExtra("storeId");

        requestClerks(storeId);
    }

    private void showClerks() {
        // Success is the string "1". An empty list on success shows the empty view without a
        // toast, while a failure also toasts the server's error message.
        if ("1".equals(clerkBean.getSuccessFlg())) {
            clerkList = clerkBean.getClerkList();
            if (clerkList != null && clerkList.size() != 0) {
                clerkAdapter = new ClerkAdapter(this, clerkList);
                clerkListView.setAdapter(clerkAdapter);
                // The click listener is attached only when there are clerks to show.
                clerkListView.setOnItemClickListener(new StoreClerkItemClickListener(StoreClerksActivity.this));
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                clerkListView.setVisibility(View.GONE);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            clerkListView.setVisibility(View.GONE);
            showToast(clerkBean.getErrorMsg());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_clerks);
        setTitle("门店店员");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The home item is consumed here after acting as back; other items go to the superclass
        // and its answer is returned.
        boolean listItemNotSelected;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                listItemNotSelected = true;
                break;
            default:
                listItemNotSelected = super.onMenuItemSelected(featureId, item);
                break;
        }
        return listItemNotSelected;
    }

    @Override
    public void onTaskResult(Message msg, Object data, int errCode) {
        hideLoadingOverlay();
        // With null data, only the overlay is hidden and the list and empty views stay as they
        // were.
        if (data != null) {
            clerkBean = (StoreClerkBean) data;
            showClerks();
        }
    }
}
