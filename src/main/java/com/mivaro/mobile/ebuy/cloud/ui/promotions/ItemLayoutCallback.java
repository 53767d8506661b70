package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.view.View;

/**
 * Callback for laying out a view in a row and computing its span.
 */
public abstract interface ItemLayoutCallback
{
  public abstract void layoutItem(View paramView, int paramInt1, int paramInt2, int paramInt3);

  public abstract int computeSpan(int paramInt1, int paramInt2);
}
