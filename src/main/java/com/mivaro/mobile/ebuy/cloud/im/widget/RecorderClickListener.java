/*
 * Forwards a click to the callback's onClick, so RecorderButton.setup must have set the listener.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

import android.view.View;

class RecorderClickListener implements View.OnClickListener {

  final RecorderButton button;

  RecorderClickListener(RecorderButton button){
    this.button = button;
  }

  @Override
  public void onClick(View v) {
    button.listener.onClick();
  }
}
