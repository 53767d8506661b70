/*
 * Delivers a group setting query result, made of a status and a result string, to the client's
 * processQueryGroupSettingRsp. Any RemoteException propagates.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class GroupSettingRptr implements Reporter {

	private int status;

	private String result;

	private String newAPNSMsg;

	private String subject;

	private String nickName;

	private String top;

	private String saveAsRoster;

	/**
	 * Sets only status and result. The other fields keep their default null and print as null in
	 * toString.
	 */
	public GroupSettingRptr(int status, String result) {
		this.status = status;
		this.result = result;
	}

	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processQueryGroupSettingRsp(status, result);
	}

	@Override
	public String toString() {
		return "GroupSettingRptr [status=" + status + ", result=" + result
				+ ", newAPNSMsg=" + newAPNSMsg + ", subject=" + subject
				+ ", nickName=" + nickName + ", top=" + top + ", saveAsRoster="
				+ saveAsRoster + "]";
	}

}
