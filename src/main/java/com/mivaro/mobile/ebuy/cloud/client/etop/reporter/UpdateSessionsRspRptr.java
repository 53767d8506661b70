/*
 * Sends a map of session keys to integer values to processUpdateSessions as one comma-separated
 * string, rebuilt from the stored map on each report call.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.reporter;

import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppService.Reporter;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;

import java.util.Map;
import java.util.Map.Entry;

public class UpdateSessionsRspRptr implements Reporter {
	private Map<String, Integer> sessionsInfoMap;

	public UpdateSessionsRspRptr(Map<String, Integer> sessionsInfoMap) {
		super();
		this.sessionsInfoMap = sessionsInfoMap;
	}

	@Override
	public void report(IXmppClient xmppClient) throws RemoteException {
		// Each entry becomes "key-value," so {a=1, b=2} yields "a-1,b-2," before trimming; entry
		// order follows the map's iteration order.
		StringBuffer sb = new StringBuffer();
		for(Entry<String, Integer> entry : sessionsInfoMap.entrySet()){
			String info = entry.getKey() + "-"
					+ entry.getValue();
			sb.append(info).append(",");
		}
		// An empty map builds nothing, so the client is not called at all; otherwise the trailing
		// comma is dropped first.
		if(sb.length() > 0){
			sb.deleteCharAt(sb.length() - 1);
			xmppClient.processUpdateSessions(sb.toString());
		}
	}

	@Override
	public String toString() {
		return "UpdateSessionsRspRptr [result=" + sessionsInfoMap
				+ "]";
	}

}
