/*
 * Callback that receives the RefreshableView for which a refresh is reported.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

public abstract interface RefreshListener
{
  public abstract void onRefresh(RefreshableView paramRefreshableView);
}
