/*
 * A container view that inflates its own layout and, in addShopTables, appends one UITableView per
 * shop to the inner list container.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.balance.BalanceShopInfo;

import java.util.ArrayList;
import java.util.List;

public class UIOrdersListView extends LinearLayout {

	private Context context;
	private LayoutInflater inflater;
	private LinearLayout rootView;
	private LinearLayout shopListContainer;
	private List<BalanceShopInfo> shopInfoList;

	public UIOrdersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.shopInfoList = new ArrayList<BalanceShopInfo>();
		initViews();
	}

	private void initViews() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = (LinearLayout) inflater.inflate(R.layout.ui_orders_list_view, null);
		this.addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		shopListContainer = (LinearLayout) rootView.findViewById(R.id.ll_shopping_list_container);
	}

	public void addShopTables() {
		// Each shop is added productCount + 1 times because UITableView.buildRows makes one row
		// per entry: a shop with 3 products yields a header, two product rows and a totals row.
		for (BalanceShopInfo shopInfo : shopInfoList) {
			UITableView shopTableView = new UITableView(context, null);
			int shopSize = shopInfo.getProductInfoList().size() + 1;
			for (int k = 0; k < shopSize; k++) {
				shopTableView.addShopInfo(shopInfo);
			}
			shopTableView.buildRows();
			shopListContainer.addView(shopTableView);
		}
	}

	/**
	 * Replaces the list reference without copying. Call it before addShopTables, since the default
	 * list is empty and builds nothing.
	 */
	public void setShopInfoList(List<BalanceShopInfo> shopInfoList) {
		this.shopInfoList = shopInfoList;
	}
}
