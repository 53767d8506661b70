/*
 * Receives the list position of a login-history row whose delete button was tapped.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.adapter;

public interface LoginHistoryListener {

    void onDeleteClicked(int position);
}
