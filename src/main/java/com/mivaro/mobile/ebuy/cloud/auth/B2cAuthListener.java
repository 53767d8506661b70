/*
 * Callback that B2cAuthenticator.notifyListeners invokes once for each registered listener.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

interface B2cAuthListener {
    public void onAuthChanged();
}
