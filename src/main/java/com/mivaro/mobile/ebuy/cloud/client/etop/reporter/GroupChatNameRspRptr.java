/*
 * Pairs a group chat id with its name and passes both to the client's processGroupChatName. The id
 * comes first in both the constructor and the call, so swapping the arguments would attach the
 * name to the wrong chat.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class GroupChatNameRspRptr implements Reporter {
	
	private String groupChatId;
	
	private String groupChatName;

	public GroupChatNameRspRptr(String groupChatId, String groupChatName) {
		this.groupChatId = groupChatId;
		this.groupChatName = groupChatName;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processGroupChatName(groupChatId, groupChatName);

	}

	@Override
	public String toString() {
		return "GroupChatNameRspRptr [groupChatId=" + groupChatId
				+ " groupChatName=" + groupChatName + "]";
	}
	
}
