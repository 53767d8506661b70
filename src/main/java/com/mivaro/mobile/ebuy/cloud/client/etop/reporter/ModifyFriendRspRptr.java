/*
 * Holds the status and result of a friend modification. report passes only the result to
 * processModifyFriendRsp, so the status is visible only through toString.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class ModifyFriendRspRptr implements Reporter {

	private int status;

	private String result;

	public ModifyFriendRspRptr(int status, String result) {
		this.status = status;
		this.result = result;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processModifyFriendRsp(result);
	}

	@Override
	public String toString() {
		return "ModifyFriendRspRptr [status=" + status + ", result=" + result
				+ "]";
	}
}
