/*
 * Delivers an incoming add-friend verification: report hands the stored result to
 * processQueryAddFriendVerify, while status is only echoed by toString. Any RemoteException from
 * the client propagates.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class RcvAddFriendVerifyRptr implements Reporter{
	private int status;
	private String result;
	
	public RcvAddFriendVerifyRptr(int status, String result) {
		super();
		this.status = status;
		this.result = result;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processQueryAddFriendVerify(result);
	}

	@Override
	public String toString() {
		return "RcvAddFriendVerifyRptr [status=" + status + ", result=" + result
				+ "]";
	}

}
