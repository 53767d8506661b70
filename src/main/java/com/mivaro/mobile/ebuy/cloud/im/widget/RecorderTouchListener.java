/*
 * Runs the record gesture. A press resets the button's flags and, if external storage is mounted,
 * starts recording at once. Moves report the finger crossing the button edge, and a release or
 * cancel either stops the recording or reports a tap. It always returns false, so the View's own
 * click and long-click handling still runs.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.io.IOException;

class RecorderTouchListener implements View.OnTouchListener {

  final RecorderButton button;

  RecorderTouchListener(RecorderButton button){
    this.button = button;
  }

  /**
   * 触摸事件。
   * 按下时开始录音，抬起时停止录音，移出按钮区域时通知回调。
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()){
      case MotionEvent.ACTION_DOWN:
        // Each press starts from a clean state: not recording, not cancelled, and finger inside.
        button.recording = false;
        button.cancelled = false;
        button.lastInside = true;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

          button.canRecord = true;

          button.listener.onRecordStart();

          if ((button.canRecord) && (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)))
            try {
              LogUtil.logInfo("devtag", "onLongClick");
              button.recorder.startRecording();
              // Stays false if startRecording throws, so the release is then handled as a tap.
              button.recording = true;
            } catch (Exception e) {
              Log.d("MainActivity", "Start error");
              e.printStackTrace();
            }
        } else {
          button.canRecord = false;
          button.listener.onStorageUnavailable();
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:

        // Reported on every release or cancel, before any storage or recording check.
        button.listener.onRecordStop();

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
          if (!button.recording) {
            button.listener.onTap();
          } else {

              // lastInside holds the position from the last move, so a release inside stops with
              // false and a release after moving out stops with true.
              if(button.lastInside) {
                  try {
                      if(button.recorder != null)
                          button.recorder.stopRecording(false);
                  } catch (IOException e) {
                      Log.d("MainActivity", "Stop error");
                  }
              } else {
                  try {
                      if(button.recorder != null)
                          button.recorder.stopRecording(true);
                  } catch (IOException e) {
                      Log.d("MainActivity", "Stop error");
                  }
              }
          }
        break;

      case MotionEvent.ACTION_MOVE:
        float touchX = event.getRawX();
        float touchY = event.getRawY();

        // Raw coordinates are screen-based, which matches the global rectangle that isTouchInside
        // tests.
        button.inside = button.isTouchInside((int) touchX, (int) touchY);

        // Callbacks fire only when the finger crosses the edge, not on every move.
        if(button.lastInside != button.inside) {
          if(button.inside) {
              button.listener.onMoveIn();
          }else {
              if(!button.recording) {
                  // Leaving while nothing is recording marks the gesture cancelled and reports a
                  // pause with no file and zero seconds.
                  button.cancelled = true;
                  button.listener.onRecordPaused(null, 0);
                  break;
              } else {
                  button.listener.onMoveOut();
              }
          }
        }
        button.lastInside = button.inside;
        break;
    }
    return false;
  }
}
