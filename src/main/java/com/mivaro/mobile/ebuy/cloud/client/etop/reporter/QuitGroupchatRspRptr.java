/*
 * Wraps the reply to leaving a group chat; report passes the result string to
 * processQuiteChatGroupRsp, and the status code is kept only for toString.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class QuitGroupchatRspRptr implements Reporter{
	private int status;
	private String result;
	
	public QuitGroupchatRspRptr(int status, String result) {
		super();
		this.status = status;
		this.result = result;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		// Nothing records that delivery happened, so calling report twice delivers the same result
		// twice.
		xmppClient.processQuiteChatGroupRsp(result);
	}

	@Override
	public String toString() {
		return "QuitGroupchatRspRptr [status=" + status + ", result=" + result
				+ "]";
	}
	

}
