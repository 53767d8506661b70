/*
 * ListView that measures its height against an AT_MOST bound far larger than any screen, so it
 * reports the full height of all its rows rather than a height limited by its parent.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyListViewForScrollview extends ListView
{
  public MyListViewForScrollview(Context context)
  {
    super(context);
  }

  public MyListViewForScrollview(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public MyListViewForScrollview(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
  }
}
