package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * Opens the chosen seller's product detail.
 */
class SellerItemClickListener implements AdapterView.OnItemClickListener {

    final SellerActivity activity;

    SellerItemClickListener(SellerActivity paramSellerActivity) {
        this.activity = paramSellerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {

        // A row without a "shopCode" entry throws a NullPointerException here.
        String str = ((DefaultJSONParser.JSONDataHolder) ((Map) this.activity.sellers.get(paramInt)).get("shopCode")).getString();
        Intent localIntent = new Intent(this.activity, CargoDetailActivity.class);
        localIntent.putExtra("shopCode", str);
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so an existing CargoDetailActivity is reused and
        // the activities above it are closed.
        localIntent.setFlags(67108864);
        localIntent.putExtra("productCode", this.activity.productCode);
        localIntent.putExtra("productId", this.activity.productId);
        localIntent.putExtra("comeFromSellerList", true);
        this.activity.startActivity(localIntent);
    }
}
