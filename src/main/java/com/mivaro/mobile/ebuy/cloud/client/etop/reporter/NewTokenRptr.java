/*
 * Stores a token and, when report is called with the client interface, forwards it to
 * processSetToken; apart from that call, the object only describes the token in toString.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class NewTokenRptr implements Reporter{
	
	private String token;

	public NewTokenRptr(String token) {
		super();
		this.token = token;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processSetToken(token);
	}

	@Override
	public String toString() {
		return "NewTokenRptr [token=" + token + "]";
	}

}
