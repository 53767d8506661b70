/*
 * Wraps the response to a group chat setting change; report sends the result string to
 * processModifyGroupSettingRsp, leaving out status, which only toString prints. RemoteException
 * propagates to the caller.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class SettingGroupchatAPNSRspRptr implements Reporter{
	private int status;
	private String result;
	
	public SettingGroupchatAPNSRspRptr(int status, String result) {
		super();
		this.status = status;
		this.result = result;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processModifyGroupSettingRsp(result);
	}

	@Override
	public String toString() {
		return "SettingGroupchatAPNSRspRptr [status=" + status + ", result="
				+ result + "]";
	}
	
}
