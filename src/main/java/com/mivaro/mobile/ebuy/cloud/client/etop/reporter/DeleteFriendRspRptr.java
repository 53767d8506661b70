/*
 * Carries a delete-friend status and the jid involved, and passes both unchanged to the client's
 * processDeleteFriendRsp. toString shows the same two values for logging.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class DeleteFriendRspRptr implements Reporter {
	
	private int status;
	
	private String jid;
	
	public DeleteFriendRspRptr(int status, String jid) {
		this.status = status;
		this.jid = jid;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processDeleteFriendRsp(status, jid);
	}

	@Override
	public String toString() {
		return "DeleteFriendRspRptr [status=" + status + ", jid=" + jid + "]";
	}

}
