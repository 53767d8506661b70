/*
 * Click listener that closes the group-buy sign-up screen by finishing its activity, with no other
 * cleanup.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.view.View;

class GroupApplyCloseListener implements View.OnClickListener {

    final GroupApplyActivity activity;

    GroupApplyCloseListener(GroupApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
