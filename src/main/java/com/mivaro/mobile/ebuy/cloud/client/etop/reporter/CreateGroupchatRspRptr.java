/*
 * Carries the status, chat jid and subject from a group chat creation and hands all three to the
 * client's processCreateChatGroupRsp when report is called. Remote errors are thrown, not caught.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class CreateGroupchatRspRptr implements Reporter {
	
	private int status;
	
	private String jid;
	
	private String subject;
	
	public CreateGroupchatRspRptr(int status, String jid, String subject) {
		this.status = status;
		this.jid = jid;
		this.subject = subject;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processCreateChatGroupRsp(status, jid, subject);
	}

	@Override
	public String toString() {
		return "CreateGroupchatRspRptr [status=" + status + ", jid=" + jid
				+ ", subject=" + subject + "]";
	}
	
}
