/*
 * Shows installation appointments in a paged list. onCreate builds an InstallationListAdapter for
 * the list, installs it as both adapter and scroll listener, and asks it for the first page.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.os.Bundle;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;

/**
 * 预约安装查询
 * 
 */
public class InstallationActivity extends SuningEBuyActivity {

    /**
     * listView 内容区域
     */
    private ListView listView;

    /**
     * adapter 用于产生列表的Adapter
     */
    private InstallationListAdapter adapter;

    /**
     * The first page is requested only after the adapter is attached, so the results land in a
     * list that is already showing it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cust_service_installation);
        setTitle(R.string.action_bar_title_orderinstall);
        listView = (ListView) findViewById(R.id.installation_list);
        adapter = new InstallationListAdapter(this, listView);
        // 设置listAdapter
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        // 加载数据
        adapter.loadNextPage(false);

    }
}
