/*
 * Holds a response about notifying group members; report sends only the result string to
 * processNoticeGroupMembersRsp, and a RemoteException from the client is rethrown to the caller.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class NoticeGroupMembersRspRptr implements Reporter{
	/**
	 * Used only in the toString output.
	 */
	private int status;
	private String result;
	
	public NoticeGroupMembersRspRptr(int status, String result) {
		super();
		this.status = status;
		this.result = result;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processNoticeGroupMembersRsp(result);
	}

	@Override
	public String toString() {
		return "NoticeGroupMembersRspRptr [status=" + status + ", result="
				+ result + "]";
	}
	

}
