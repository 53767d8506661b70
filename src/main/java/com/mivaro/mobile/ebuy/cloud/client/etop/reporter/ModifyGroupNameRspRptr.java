/*
 * Wraps a group nickname change response so it can be delivered later: report passes the stored
 * result string to the client's processModifyGroupNickNameRsp.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class ModifyGroupNameRspRptr implements Reporter{
	/**
	 * Appears only in toString; report does not forward it, so the client never receives this
	 * code.
	 */
	private int status;
	private String result;
	
	public ModifyGroupNameRspRptr(int status, String result) {
		super();
		this.status = status;
		this.result = result;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processModifyGroupNickNameRsp(result);
	}

	@Override
	public String toString() {
		return "ModifyGroupNameRspRptr [status=" + status + ", result="
				+ result + "]";
	}
	

}
