/*
 * Renders one shop's order block as stacked rows inflated into ll_row_container: a shop header,
 * product rows and a final totals-style row. Callers add the same shop once per row with
 * addShopInfo and then call buildRows; the kind of each row depends only on the entry's position
 * in shopInfos.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.balance.BalanceProductInfo;
import com.mivaro.mobile.ebuy.cloud.model.balance.BalanceShopInfo;

import java.util.ArrayList;
import java.util.List;

public class UITableView extends LinearLayout {

	private LayoutInflater inflater;
	private LinearLayout rootView;
	private LinearLayout rowContainer;
	/**
	 * The position of the row being built, reset at the start of buildRows.
	 */
	private int rowIndex = 0;

	public UITableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = (LinearLayout) inflater.inflate(R.layout.ui_table_view, null);
		this.addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		rowContainer = (LinearLayout) rootView.findViewById(R.id.ll_row_container);
	}

	private List<BalanceShopInfo> shopInfos = new ArrayList<BalanceShopInfo>();

	public void buildRows() {
		rowIndex = 0;
		int productItemIndex = 0;
		for (BalanceShopInfo shopInfo : shopInfos) {
			int productSize = shopInfo.getProductInfoList().size();
			View childView = null;
			// Row 0 is the header even when it is also the last entry, so a shop with no products
			// gets only a header.
			if (rowIndex == 0) {
				childView = inflater.inflate(R.layout.layout_shop_name, null);
				TextView shopNameText = (TextView) childView.findViewById(R.id.tv_shop_name);
				TextView shopFreightText = (TextView) childView.findViewById(R.id.tv_shop_freight);
				shopNameText.setText(shopInfo.getSupplierName());
				// An empty supplier code shows zero freight. Otherwise an empty freight shows a
				// free-shipping label, and any other value is shown after the currency sign.
				if ("".equals(shopInfo.getSupplierCode())) {
					shopFreightText.setText("运费:￥0.00");
				} else {
					if ("".equals(shopInfo.getFreight())) {
						shopFreightText.setText("免运费");
					} else {
						shopFreightText.setText("运费:￥" + shopInfo.getFreight());
					}
				}
			} else if (rowIndex == shopInfos.size() - 1) {
				childView = inflater.inflate(R.layout.layout_totals_item, null);
				TextView goodsName = (TextView) childView.findViewById(R.id.tv_total_product_name);
				TextView goodsPrice = (TextView) childView.findViewById(R.id.tv_total_product_price);
				TextView goodsNum = (TextView) childView.findViewById(R.id.tv_total_product_num);
				BalanceProductInfo productInfo = shopInfo.getProductInfoList().get(productSize - 1);
				goodsName.setText(productInfo.getGoodsName());
				goodsPrice.setText("￥" + productInfo.getPrice());
				goodsNum.setText(productInfo.getNum());
			} else {
				childView = inflater.inflate(R.layout.layout_products_item, null);
				TextView goodsName = (TextView) childView.findViewById(R.id.tv_product_name);
				TextView goodsPrice = (TextView) childView.findViewById(R.id.tv_product_price);
				TextView goodsNum = (TextView) childView.findViewById(R.id.tv_product_num);
				// productItemIndex counts only middle rows, so those rows show products 0 through
				// n-2 in order.
				BalanceProductInfo productInfo = shopInfo.getProductInfoList().get(productItemIndex);
				goodsName.setText(productInfo.getGoodsName());
				goodsPrice.setText("￥" + productInfo.getPrice());
				goodsNum.setText(productInfo.getNum());
				productItemIndex++;
			}
			rowContainer.addView(childView);
			rowIndex++;
		}
	}

	public void addShopInfo(BalanceShopInfo shopInfo) {
		shopInfos.add(shopInfo);
	}
}
