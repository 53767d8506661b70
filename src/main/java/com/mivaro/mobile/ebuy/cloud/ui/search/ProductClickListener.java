/*
 * Opens the product detail screen for a tapped recommended product. The view's tag holds its index
 * into items, whose map supplies productId and productName. CargoDetailActivity is then started
 * for a result with request code 4621, the saved city code and page type "mixsearch".
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;

import java.util.List;
import java.util.Map;

class ProductClickListener implements View.OnClickListener {

	private final List items;

	final MixSearchActivitys activity;

	ProductClickListener(MixSearchActivitys activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, CargoDetailActivity.class);
		intent.putExtra("cityCode", EnvConfig.getInstance().getStringPreference("cityCode", "9173"));
		
		// The tag must be an Integer index inside items; a missing tag or an out-of-range index
		// throws here.
		int index = (Integer) v.getTag();
		Map item = (Map) items.get(index);

		String productId = ((JSONDataHolder) item.get("productId"))
				.getString();
		String productName = ((JSONDataHolder) item.get("productName"))
				.getString();
		// The product name goes into the "partNumber" extra, unlike ListItemClickListener, which
		// sends the part number as "productCode".
		intent.putExtra("partNumber", productName);
		if (productId != null)
			intent.putExtra("productId", productId);
		intent.putExtra("pagetype","mixsearch");
		activity.startActivityForResult(intent, 4621);
	}
}
