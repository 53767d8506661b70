/*
 * Opens CargoDetailActivity for the seller tapped in the seller list. It passes that seller's
 * shopCode, the activity's product code and id, and a comeFromSellerList marker.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;

import java.util.Map;

class SellerItemClickListener implements AdapterView.OnItemClickListener {

    final SellerActivity activity;

    SellerItemClickListener(SellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The tapped position indexes activity.sellers directly, so it must line up with the
        // adapter's rows. The shopCode entry is a JSONDataHolder that is read as a string.
        String shopCode = ((DefaultJSONParser.JSONDataHolder) ((Map) this.activity.sellers.get(position)).get("shopCode")).getString();
        Intent intent = new Intent(this.activity, CargoDetailActivity.class);
        intent.putExtra("shopCode", shopCode);
        // FLAG_ACTIVITY_CLEAR_TOP, so an existing CargoDetailActivity is reused and the activities
        // above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("productCode", this.activity.productCode);
        intent.putExtra("productId", this.activity.productId);
        intent.putExtra("comeFromSellerList", true);
        this.activity.startActivity(intent);
    }
}
