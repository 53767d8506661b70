/*
 * Click listener whose onClick body is empty, so each tap is silently ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

  @Override
  public void onClick(View v) {

  }
}
