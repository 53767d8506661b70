/*
 * Carries one incoming message string and, on report, forwards it unchanged to
 * processReceiveMessage; nothing is parsed or checked here, so a null string is passed along as
 * is.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class ReceiverMsgRptr implements Reporter{

	private String report;
	
	public ReceiverMsgRptr(String report) {
		this.report = report;
	}
	
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processReceiveMessage(report);
	}

	@Override
	public String toString() {
		return "ReceiverMsgRptr [report=" + report + "]";
	}
}
