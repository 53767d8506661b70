/*
 * Stateless reporter that tells the client about an invalid token through processInvalidToken. Any
 * RemoteException propagates to the caller of report.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class InvalidTokenRptr implements Reporter {

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processInvalidToken();
	}

	@Override
	public String toString() {
		return "InvalidTokenRptr []";
	}
	
}
