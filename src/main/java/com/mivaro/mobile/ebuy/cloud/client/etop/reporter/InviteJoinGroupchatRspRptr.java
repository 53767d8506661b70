/*
 * Holds a status and a result for a group chat invitation. report sends only the result to
 * processInviteJoinChatGroupRequest, and the status shows up only in toString output.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class InviteJoinGroupchatRspRptr implements Reporter {

	private int status;

	private String result;

	public InviteJoinGroupchatRspRptr(int status, String result) {
		this.status = status;
		this.result = result;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processInviteJoinChatGroupRequest(result);
	}

	@Override
	public String toString() {
		return "InviteJoinGroupchatRspRptr [status=" + status + ", result="
				+ result + "]";
	}
}
