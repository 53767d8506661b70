/*
 * Holds the result of an add-friend request. When the service calls report, it forwards the
 * status, the friend list and the packet id to the client through IXmppClient. A RemoteException
 * from that call passes up to the caller.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;
import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.util.List;

public class AddFriendRspRptr implements Reporter {
	
	private int status;
	
	private List<Friends> friends;
	
	private String packetId;
	
	public AddFriendRspRptr(int status, List<Friends> friends, String packetId) {
		this.status = status;
		this.friends = friends;
		this.packetId = packetId;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processAddFriendRsp(status, friends, packetId);
	}

	@Override
	public String toString() {
		return "AddFriendRspRptr [status=" + status + ", friends=" + friends
				+ ", packetId=" + packetId + "]";
	}
}
