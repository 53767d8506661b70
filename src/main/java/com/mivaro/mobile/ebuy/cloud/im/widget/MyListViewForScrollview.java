package com.mivaro.mobile.ebuy.cloud.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyListViewForScrollview extends ListView
{
  public MyListViewForScrollview(Context paramContext)
  {
    super(paramContext);
  }

  public MyListViewForScrollview(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public MyListViewForScrollview(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  protected void onMeasure(int paramInt1, int paramInt2)
  {
    // The parent's height constraint is ignored and a fixed bound of 536870911 (2^29 − 1) is
    // passed instead. This way the height offered by an enclosing scroll view does not cap the
    // list.
    super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(536870911, -2147483648));
  }
}
