/*
 * Events raised by the recording button's listeners. onRecordStart follows a press with storage
 * mounted and onStorageUnavailable one without it. onRecordStop follows every release, onTap a
 * release without recording, and onMoveIn and onMoveOut edge crossings.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

import java.io.File;

public abstract interface VoiceRecordCallback
{
  public abstract void onRecordStart();

  public abstract void onMoveIn();

  public abstract void onMoveOut();

  public abstract void onRecordStop();

  public abstract void onRecordPaused(File file, int seconds);

  public abstract void onStorageUnavailable();

  public abstract void onComplete(File file, int seconds);

  public abstract void onPrepare();

  public abstract void onFinish(boolean isVoiceRecording);

  public abstract void onProgress(int seconds);

  public abstract void onTap();

  public abstract void onClick();
}
