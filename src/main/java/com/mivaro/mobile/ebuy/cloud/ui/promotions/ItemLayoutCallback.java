/*
 * Callback contract for laying out a child view by group and child position with an alpha value,
 * and for computing that child's span.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.view.View;

public abstract interface ItemLayoutCallback
{
  public abstract void layoutItem(View view, int groupPosition, int childPosition, int alpha);

  public abstract int computeSpan(int groupPosition, int childPosition);
}
