/*
 * Carries a status and result for a saved-rooms query; report delivers only the result, through
 * the client's processSaveContactSettingRsp, while status appears only in toString.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class QuerySavedRoomsRptr implements Reporter{
	private int status;
	private String result;
	
	public QuerySavedRoomsRptr(int status, String result) {
		super();
		this.status = status;
		this.result = result;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		// Any RemoteException from the client escapes report unchanged.
		xmppClient.processSaveContactSettingRsp(result);
	}

	@Override
	public String toString() {
		return "QuerySavedRoomsRptr [status=" + status + ", result=" + result
				+ "]";
	}
	

}
