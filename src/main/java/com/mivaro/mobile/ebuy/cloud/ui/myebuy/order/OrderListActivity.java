/*
 * Lists the session user's orders for one status taken from the launching intent, paging through a
 * RequestListAdapter bound to a ListView. onCreate sets the layout, wires the time-range button
 * and then calls loadOrders, which picks the title and binds a fresh adapter. Subclasses replace
 * the button setup, the time dialog and loadOrders. Loading is cancelled when the screen stops or
 * is destroyed, and a login event reloads the list.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.ui.component.RequestListAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.frame.SuningTabActivity;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.SelectPayModeActivity;

/**
 * [订单列表Activity]<br/>
 *
 */
public class OrderListActivity extends SuningEBuyActivity {

    /**
     * Subclasses hand this list to their own adapters.
     */
    protected ListView listView;

    /**
     * 用户ID
     */
    String userId;

    /**
     * 订单状态
     */
    String orderStatus;
    /**
     * 选择时间区域按钮
     */
    Button timeRangeButton;

    /**
     * 订单列表Handler
     */
    protected Handler handler = new OrderListHandler(this);

    /**
     * 订单列表Adapter
     */
    private RequestListAdapter orderAdapter;

    /**
     * The old adapter is released before the new one takes over both the list and its scroll
     * events. The new adapter then loads its first page at once.
     */
    protected void bindAdapter(RequestListAdapter orderAdapter) {
        if (this.orderAdapter != null) {
            this.orderAdapter.release();
        }

        this.orderAdapter = orderAdapter;
        listView.setAdapter(this.orderAdapter);
        listView.setOnScrollListener(this.orderAdapter);

        // 默认加载第一页
        this.orderAdapter.loadNextPage(false);
    }

    /**
     * 登录成功后的回调事件
     *
     * @param isLogin
     */
    @Override
    public void onLoginStateChanged(boolean isLogin) {
        if (isLogin) {
            loadOrders();
        }
    }

    /**
     * 返回键事件
     */
    @Override
    protected boolean handleBackKey() {
        // After a successful payment, the back key leads to the home tab instead of closing this
        // screen. The pay flag is reset so that a later back press only finishes this screen.
        if (SelectPayModeActivity.isPaySuccess()) {
            // 设置tabbar以首页显示
            getMainTab().switchTab(0);
            getMainTab().setCurrentTag("home");
            SelectPayModeActivity.setPaySuccess(false);

            Intent intent = new Intent();
            intent.setClass(this, SuningTabActivity.class);
            // 主界面在activity栈中可能存在多个,以下标志位用于清空Task中主界面以上的其他Activity
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            finish();
        }
        // Returns true on both paths to report the key as handled.
        return true;
    }

    /**
     * @category 初始化最近期button
     */
    protected void initTimeRangeButton() {
        // Must run before loadOrders, which sets this button's text.
        timeRangeButton = (Button) findViewById(R.id.button_time_range);
        timeRangeButton.setVisibility(View.VISIBLE);
        timeRangeButton.setOnClickListener(new OrderListRefreshClickListener(this));
    }

    protected void showTimeRangeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.filter_time);
        String timeRanges = getString(R.string.order_list_time_range);
        // The items come from a comma-separated string resource, one dialog row per part.
        String[] mItems = timeRanges.split(",");
        builder.setItems(mItems, new OrderListFilterListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    protected void loadOrders() {
        userId = UserSessionManager.getInstance().getUserId();
        // The launch intent must carry extras; when there are none, getExtras() returns null and
        // this line throws. The status is compared as whole strings, so the processing title needs
        // exactly "C010,C015". An unmatched or null status leaves the page title unchanged.
        orderStatus = getIntent().getExtras().getString("status");
        timeRangeButton.setText("近一月");

        if ("C".equals(orderStatus) || "D".equals(orderStatus)) {
            setPageTitle(R.string.order_type_order);
        } else if ("M".equals(orderStatus)) {
            setPageTitle(R.string.order_type_complete);
        } else if ("X".equals(orderStatus)) {
            setPageTitle(R.string.order_type_cancel);
        } else if ("R".equals(orderStatus)) {
            setPageTitle(R.string.order_type_return);
        } else if ("W".equals(orderStatus)) {
            setPageTitle(R.string.order_type_coming);
        } else if ("C000".equals(orderStatus)) {
            setPageTitle(R.string.order_type_ordering);
        } else if ("C010,C015".equals(orderStatus)) {
            // "C010","C015"
            setPageTitle(R.string.order_type_processing);
        }

        // Every load starts over with the "oneMonth" range, which matches the "近一月" label set
        // above.
        bindAdapter(new OrderListAdapter(this, listView, userId, orderStatus, "oneMonth", handler));
    }

    // 重写onCreate方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list_layout);
        initHeader(this);
        listView = (ListView) findViewById(R.id.list_orders);

        // 初始化选择时间按钮
        initTimeRangeButton();

        // 订单列表
        loadOrders();

        setPageName("会员-我的易购-订单列表");

    }

    //取消所有请求
    @Override
    protected void onDestroy() {
        if (orderAdapter != null) {
            orderAdapter.cancelLoading();
        }

        super.onDestroy();
    }

    /**
     * 系统回退键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking the repeat count makes a held key act only once. The method returns false
        // whatever handleBackKey does.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackKey();
        }
        return false;
    }

    @Override
    protected void onStop() {
        // Cancelling in onStop as well as onDestroy stops requests while the screen is hidden, and
        // the adapter stays bound.
        if (orderAdapter != null) {
            orderAdapter.cancelLoading();
        }

        super.onStop();
    }

}
