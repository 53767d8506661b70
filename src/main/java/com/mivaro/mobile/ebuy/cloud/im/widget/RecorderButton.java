/*
 * Push-to-talk button whose three listeners are attached at construction and handle press, move
 * and release, long click, and click. The listeners share state through this class's
 * package-visible flags. setup must run before the first touch, because the touch and click
 * listeners call the callback it stores.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.Button;

import com.mivaro.mobile.ebuy.cloud.im.state.VoiceRecorder;

public class RecorderButton extends Button {
  VoiceRecordCallback listener;
  Context context;
  VoiceRecorder recorder;
  boolean enabled = false;
  /**
   * Whether the latest move event was inside the button's visible bounds.
   */
  boolean inside = true;
  /**
   * Position at the previous move; compared with inside to detect the finger crossing the edge.
   */
  boolean lastInside = true;
  /**
   * Set only when startRecording returned without an exception.
   */
  boolean recording = false;
  boolean cancelled = false;

  boolean canRecord = true;

  /**
   * View构造器。使用代码创建view时调用。
   * @param context
   */
  public RecorderButton(Context context) {
    super(context);
    initListeners();
  }

  /**
   * View构造器。在布局文件中使用此view时调用。
   * @param context
   * @param attrs
   */
  public RecorderButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initListeners();
  }

  /**
   * View构造器。在布局文件中使用此view时调用。
   * @param context
   * @param attrs
   * @param defStyle
   */
  public RecorderButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initListeners();
  }

  /**
   * 初始化listener。
   */
  private void initListeners(){
    setOnTouchListener(new RecorderTouchListener(this));
    setOnClickListener(new RecorderClickListener(this));
    setOnLongClickListener(new RecorderLongClickListener(this));
  }

  /**
   * 初始化录音器。
   * @param context
   * @param listener
   */
  public void setup (Context context, VoiceRecordCallback listener){
    this.listener = listener;
    this.context = context;
    recorder = new VoiceRecorder(this.context, this.listener);

  }

  /**
   * 设置录音文件路径。
   */
  public void sendRecording(String dir, String fileName){
      if (recorder != null)
          recorder.setFilePath(dir, fileName);
  }

  /**
   * 判断屏幕当前坐标是否在本view画布内。
   */
  boolean isTouchInside( int x, int y){
    // Uses the global visible rectangle so that it can be compared with the raw screen coordinates
    // taken from the touch event.
    Rect bound = new Rect();
    this.getGlobalVisibleRect(bound);
    return bound.contains(x, y);
  }
}
