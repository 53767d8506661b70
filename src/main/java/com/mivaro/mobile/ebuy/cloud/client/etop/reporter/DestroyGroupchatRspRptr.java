/*
 * Holds only the status of a group chat destruction and passes it to the client's
 * processDestroyGroupChat when reported. Any RemoteException propagates.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class DestroyGroupchatRspRptr implements Reporter {
	
	private int status;
	
	public DestroyGroupchatRspRptr(int status) {
		this.status = status;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processDestroyGroupChat(status);
	}

	@Override
	public String toString() {
		return "DestroyGroupchatRspRptr [status=" + status + "]";
	}
}
