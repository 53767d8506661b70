/*
 * Single-method callback that receives a RefreshableView in onRefresh.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home;

public interface RefreshListener {
    void onRefresh(RefreshableView refreshableView);
}
