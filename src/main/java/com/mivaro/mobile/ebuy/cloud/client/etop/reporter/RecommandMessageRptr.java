/*
 * Holds a recommendation message result; report forwards only the result string to
 * processRecommendMessage, and the status field shows up solely in toString. RemoteException from
 * the client propagates to the caller.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class RecommandMessageRptr implements Reporter{
	private int status;
	private String result;
	
	public RecommandMessageRptr(int status, String result) {
		super();
		this.status = status;
		this.result = result;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processRecommendMessage(result);
	}

	@Override
	public String toString() {
		return "RecommandMessageRptr [status=" + status + ", result=" + result
				+ "]";
	}
	

}
