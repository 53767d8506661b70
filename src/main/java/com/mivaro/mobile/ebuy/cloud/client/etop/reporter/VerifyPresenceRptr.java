/*
 * Holds a presence verification result and, on report, passes that string to
 * processVerifyPresence; the status code is not forwarded and appears only in toString.
 * RemoteException from the client propagates out of report.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class VerifyPresenceRptr implements Reporter{
	private int status;
	private String result;
	
	public VerifyPresenceRptr(int status, String result) {
		super();
		this.status = status;
		this.result = result;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processVerifyPresence(result);
	}

	@Override
	public String toString() {
		return "VerifyPresenceRptr [status=" + status + ", result=" + result
				+ "]";
	}
	

}
