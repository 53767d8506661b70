/*
 * Holds the order center's four tab text views and its list of parsed orders, each a map from
 * field name to a JSON value holder. The activity fills both through initViews.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * [订单中心页面视图持有者]
 * 
 */
public class OrderCenterViewHolder {

	final OrderCenterActivity activity;

	public List<Map<String, DefaultJSONParser.JSONDataHolder>> orderList;

	public OrderCenterViewHolder(OrderCenterActivity activity) {
		this.activity = activity;
	}

    public TextView tabAll;
    /**
     * 待付款
     */
    public TextView tabWaitPay;
    /**
     * 待收货
     */
    public TextView tabWaitReceive;
    /**
     * 已完成
     */
    public TextView tabCompleted;
	/**
	 * Must run after the activity's content view is set, because findViewById looks up the tabs in
	 * it. Each call also replaces orderList with a new empty list, which drops any entries loaded
	 * earlier.
	 */
	public void initViews() {
		orderList = new ArrayList<>();
        tabAll = (TextView) activity.findViewById(R.id.tab_all);

        tabWaitPay = (TextView) activity.findViewById(R.id.tab_wait_pay);
		tabWaitReceive = (TextView) activity.findViewById(R.id.tab_wait_receive);
		tabCompleted = (TextView) activity.findViewById(R.id.tab_completed);
	}

}
