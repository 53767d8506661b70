/*
 * Gallery whose fling handler returns false without calling the superclass, so a fast swipe starts
 * no momentum scroll; dragging and tapping keep the inherited behavior.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery extends Gallery
{
  public MyGallery(Context context)
  {
    super(context);
  }

  public MyGallery(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public MyGallery(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    return false;
  }
}
