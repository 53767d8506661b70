/*
 * Callback that receives an authentication result bundle; LoginWaiter always passes null.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.os.Bundle;

public interface AuthCallback {
    void onAuthResult(Bundle bundle);
}
