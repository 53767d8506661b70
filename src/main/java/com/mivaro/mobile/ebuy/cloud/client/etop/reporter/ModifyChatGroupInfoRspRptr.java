/*
 * Holds the status and result of a group info change. report forwards only the result string to
 * processModifyChatGroupInfo, and the status appears only in toString.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class ModifyChatGroupInfoRspRptr implements Reporter {

	private int status;

	private String result;

	public ModifyChatGroupInfoRspRptr(int status, String result) {
		this.status = status;
		this.result = result;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processModifyChatGroupInfo(result);
	}

	@Override
	public String toString() {
		return "ModifyChatGroupInfoRspRptr [status=" + status + ", result="
				+ result + "]";
	}
}
