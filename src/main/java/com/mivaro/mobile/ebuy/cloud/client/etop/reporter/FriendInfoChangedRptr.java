/*
 * Wraps a single result string for a friend info change notice and delivers it as is to the
 * client's processFriendInfoChangedNotice. No parsing happens here.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class FriendInfoChangedRptr implements Reporter {
	
	private String result;

	public FriendInfoChangedRptr(String result) {
		this.result = result;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processFriendInfoChangedNotice(result);
	}

	@Override
	public String toString() {
		return "FriendInfoChangedRptr [result=" + result + "]";
	}
	
}
