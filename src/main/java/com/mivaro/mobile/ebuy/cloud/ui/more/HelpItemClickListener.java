/*
 * Opens the help detail screen for one subtitle when its row is tapped, passing the subtitle's id
 * and name as intent extras.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.model.HelpInfo;

class HelpItemClickListener implements View.OnClickListener {

    private final HelpInfo info;

    final HelpCentreAdapter adapter;

    HelpItemClickListener(HelpCentreAdapter adapter, HelpInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // An explicit intent started from the adapter's activity. The extra keys must match the
        // ones HelpCentreContentActivity reads.
        Intent intent = new Intent();
        intent.setClass(adapter.activity, HelpCentreContentActivity.class);
        intent.putExtra("subTitleId", info.getSubTitleId());
        intent.putExtra("subTitleName", info.getSubTitleName());
        adapter.activity.startActivity(intent);
    }
}
