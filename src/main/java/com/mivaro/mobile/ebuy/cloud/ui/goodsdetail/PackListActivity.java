/*
 * Shows the packing list passed in the "packList" extra, falls back to a placeholder string when
 * that extra is null, and sets the page title from a resource.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.os.Bundle;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;

public class PackListActivity extends SuningEBuyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b2c_pack_list);
        String packList;
        TextView packListText = (TextView) findViewById(R.id.pack_list_text);
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, the text view keeps whatever the layout gives it.
        if (bundle != null) {
            packList = bundle.getString("packList");
            if (packList == null) {
                packListText.setText(getResources().getString(R.string.sam_2_0_packlist_null));
            } else {
                packListText.setText(packList);
            }
        }
        setPageTitle(getResources().getString(R.string.sam_2_0_topBar_haswarmth));
    }

}
