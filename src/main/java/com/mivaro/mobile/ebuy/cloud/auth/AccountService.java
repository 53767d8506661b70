/*
 * Android bound service that creates one B2cAccountAuthenticator in onCreate and returns that
 * authenticator's binder from onBind; Android runs onCreate before onBind, so the field is set by
 * then.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AccountService extends Service {
  private B2cAccountAuthenticator authenticator;

  @Override
  public IBinder onBind(Intent intent) {
    return authenticator.getIBinder();
  }

  @Override
  public void onCreate() {
    Log.i("GenericAccountService", "Service created");
    authenticator = new B2cAccountAuthenticator(this);
  }

  @Override
  public void onDestroy() {
    Log.i("GenericAccountService", "Service destroyed");
  }
}
