/*
 * Carries a long offset and passes it to processTimeOffset when report is called; the value is
 * neither checked nor converted, so zero or negative offsets reach the client unchanged.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

public class TimeOffsetRptr implements Reporter{
	
	private long offset;

	public TimeOffsetRptr(long offset) {
		super();
		this.offset = offset;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		xmppClient.processTimeOffset(offset);
	}

	@Override
	public String toString() {
		return "TimeOffsetRptr [offset=" + offset + "]";
	}

}
