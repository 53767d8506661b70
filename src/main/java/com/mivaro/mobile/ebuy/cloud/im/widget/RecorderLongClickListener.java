/*
 * Starts recording on a long press when the button may record and external storage is mounted. The
 * button is marked as recording only if the start succeeds.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.io.IOException;

class RecorderLongClickListener implements View.OnLongClickListener {

  final RecorderButton button;

  RecorderLongClickListener(RecorderButton button){
    this.button = button;
  }

  @Override
  public boolean onLongClick(View v) {
      if ((button.canRecord) && (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
          try {
              LogUtil.logInfo("devtag", "onLongClick");
              button.recorder.startRecording();
              button.recording = true;
          } catch (IOException e) {
              Log.d("MainActivity", "Start error");
              e.printStackTrace();
          }
      }
    // Leaves the long press unconsumed, so releasing the button can still deliver a click.
    return false;
  }
}
