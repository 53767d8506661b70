/*
 * Carries a friend list result with its status and delivers both to the client's
 * processFriendListRsp. The list reference is stored, not copied, so report sends whatever the
 * list holds at the time it runs.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;
import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.util.List;

public class FriendListRptr implements Reporter {
	
	private int status;
	
	private List<Friends> friends;
	
	public FriendListRptr(int status, List<Friends> friends) {
		this.status = status;
		this.friends = friends;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processFriendListRsp(status, friends);
	}

	@Override
	public String toString() {
		return "FriendListRptr [status=" + status + ", friends=" + friends + "]";
	}
}
