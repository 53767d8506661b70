package com.mivaro.mobile.ebuy.cloud.client.etop;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

/**
 * Callback that delivers one status event to the bound client.
 */
public interface XmppService$Reporter
{
  void report(IXmppClient client)
    throws RemoteException;
}
