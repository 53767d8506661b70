/*
 * Wraps one result string of group chat members and forwards it unchanged to the client's
 * processGroupChatMembers when reported. A RemoteException is not caught here.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class GroupchatMembersRptr implements Reporter {
	
	
	private String result;

	public GroupchatMembersRptr(String result) {
		this.result = result;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processGroupChatMembers(result);
	}

	@Override
	public String toString() {
		return "GroupchatMembersRptr [result=" + result + "]";
	}
}
