/*
 * Sends a list of group chat ids and a list of subjects to the client's updateMUCSubjects in one
 * call. Both list references are stored as given and handed over together.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

import java.util.List;

public class MUCSubjectsRptr implements Reporter {
	
	private List<String> mucs;
	
	private List<String> subjects;

	public MUCSubjectsRptr(List<String> mucs, List<String> subjects) {
		this.mucs = mucs;
		this.subjects = subjects;
	}

	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.updateMUCSubjects(mucs, subjects);
	}

	public String toString() {
		return "MUCSubjectsRptr [mucs=" + mucs + ", subjects=" + subjects + "]";
	}

}
