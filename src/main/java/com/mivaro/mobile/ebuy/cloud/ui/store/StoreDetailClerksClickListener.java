/*
 * Opens StoreClerksActivity for the current storeId and then cancels the activity's dialog, so the
 * dialog closes only after the clerk screen is launched.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.content.Intent;
import android.view.View;

class StoreDetailClerksClickListener implements View.OnClickListener {

  final StoreDetailActivity activity;

  StoreDetailClerksClickListener(StoreDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    Intent intent = new Intent(activity, StoreClerksActivity.class);

    intent.putExtra("storeId", activity.storeId);

    activity.startActivity(intent);

    activity.dialog.cancel();

  }
}
