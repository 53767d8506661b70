/*
 * A search screen listing sale numbers page by page. onCreate sets the layout and title, then
 * initViews finds the input, two buttons and the list. It also creates a SaleNumListAdapter, which
 * serves as both adapter and scroll listener, and requests the first page. bindListeners wires the
 * confirm, clear and item clicks to listener classes built with this activity. saleNumEdit and
 * saleNum are package-visible, so other classes in this package can reach them.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;

public class GetSaleNumActivity extends SuningEBuyActivity {

    /**
     * saleNumEdit 布置查询条件EditTextView
     */
    EditText saleNumEdit;

    /**
     * confirmButton 查询按钮
     */
    private Button confirmButton;

    /**
     * clearButton 清除按钮
     */
    private Button clearButton;

    /**
     * listView 内容区域
     */
    private ListView listView;

    /**
     * adapter 用于产生列表的Adapter
     */
    private SaleNumListAdapter adapter;

    /**
     * saleNum 选定号码
     */
    String saleNum;

    /**
     * initViews()
     * 
     * 初始化view
     * 
     */
    public void initViews() {
        saleNumEdit = (EditText) this.findViewById(R.id.search_input);
        confirmButton = (Button) this.findViewById(R.id.confirm_button);
        clearButton = (Button) this.findViewById(R.id.clear_button);
        listView = (ListView) findViewById(R.id.list);

        // The adapter needs the list view, so the list must be found first.
        adapter = new SaleNumListAdapter(this, listView);

        // 设置listAdapter
        listView.setAdapter(adapter);
        // The same adapter object receives scroll events, so it can react to scrolling as well as
        // supply rows.
        listView.setOnScrollListener(adapter);

        // 加载数据
        adapter.loadNextPage(false);
    }

    /**
     * bindListeners()
     * 
     * 绑定监听事件
     * 
     */
    public void bindListeners() {
        confirmButton.setOnClickListener(new GetSaleNumConfirmListener(this));
        clearButton.setOnClickListener(new GetSaleNumClearListener(this));
        listView.setOnItemClickListener(new SaleNumItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cust_service_get_sale_number);
        setTitle(R.string.action_bar_title_orderinstall);
        
        // initViews must precede bindListeners, whose listeners are set on the buttons and list it
        // fills.
        initViews();
        bindListeners();
    }
}
