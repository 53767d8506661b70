/*
 * Hands a list of MUC strings to the client's notiUnavailableMUCs when report runs; the
 * constructor stores the list reference without copying, so edits made to it before report are
 * what the client receives.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

import java.util.List;

public class UnavailableMUCRptr implements Reporter{
	private List<String> mucs;

	public UnavailableMUCRptr(List<String> mucs) {
		super();
		this.mucs = mucs;
	}
	
	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.notiUnavailableMUCs(mucs);
	}

	@Override
	public String toString() {
		return "UnavailableMUCRptr [mucs=" + mucs + "]";
	}

}
