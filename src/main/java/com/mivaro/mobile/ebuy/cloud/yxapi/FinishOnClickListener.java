package com.mivaro.mobile.ebuy.cloud.yxapi;

import android.view.View;

/**
 * Finishes the entry activity when the view is clicked.
 */
class FinishOnClickListener implements View.OnClickListener {

  /**
   * The activity closed on click; held for the listener's lifetime.
   */
  final YXEntryActivity activity;

  FinishOnClickListener(YXEntryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Every click closes the activity, whatever view was clicked.
    activity.finish();
  }



}
