/*
 * Defers a message update: the result string captured at construction is passed to
 * processMsgUpdate when report runs, and a RemoteException from the client propagates out of
 * report.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class MsgUpdateRptr implements Reporter{

	/**
	 * Shown only by toString and never forwarded to the client.
	 */
	private int status;
	
	private String result;

	public MsgUpdateRptr(int status, String result) {
		super();
		this.status = status;
		this.result = result;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processMsgUpdate(result);
	}

	@Override
	public String toString() {
		return "MsgUpdateRptr [status=" + status + ", result=" + result + "]";
	}
	
	
}
