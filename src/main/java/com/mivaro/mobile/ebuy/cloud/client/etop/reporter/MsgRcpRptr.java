/*
 * Carries one message-receipt string and, on report, hands it unchanged to the client's
 * processSendMessageRsp; any RemoteException from that call propagates to whoever invoked report.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class MsgRcpRptr implements Reporter{

	private String report;
	
	public MsgRcpRptr(String report) {
		this.report = report;
	}
	
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processSendMessageRsp(report);
	}

	@Override
	public String toString() {
		return "MsgRcpRptr [report=" + report + "]";
	}

}
