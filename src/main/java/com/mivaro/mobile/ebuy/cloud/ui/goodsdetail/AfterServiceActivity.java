/*
 * Shows a fixed warranty screen: it inflates the service layout, fills its text view with a string
 * resource and sets the page title from another string resource.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.os.Bundle;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;

/**
 * 保修
 */
public class AfterServiceActivity extends SuningEBuyActivity {

    public AfterServiceActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_detail_service_view);
        TextView txProductService = (TextView) findViewById(R.id.text_info);
        // Both the body text and the title come from string resources, so nothing here depends on
        // product data.
        txProductService.setText(getResources().getString(R.string.str_after_service_info));
        String strServiceInfo = getResources().getString(
                R.string.str_after_service);
        setPageTitle(strServiceInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onLoginStateChanged(boolean isSuccess) {
    }

}
