/*
 * Click handler for the post edit screen that empties the activity's product list and then asks
 * the activity to redraw its products.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

class ClearSelectionClickListener implements View.OnClickListener {

    final EditWeiboAcitivity activity;

    ClearSelectionClickListener(EditWeiboAcitivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.products.clear();
        activity.refreshProducts();
    }

}
