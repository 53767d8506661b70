/*
 * Stateless reporter that notifies the client of a successful login through processLoginSuccRsp.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

public class LoginSuccessRptr implements Reporter {
	
	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		// Logs the current process id before the remote call, which shows which process is doing
		// the reporting.
		LogUtil.logDebug("LoginSuccessRptr", android.os.Process.myPid()+"pid");
		xmppClient.processLoginSuccRsp();
	}

	@Override
	public String toString() {
		return "LoginSuccessRptr []";
	}
	
}
