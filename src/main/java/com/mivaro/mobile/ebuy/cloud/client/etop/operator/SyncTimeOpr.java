/*
 * Parcelable request with no state that asks the XMPP service to sync its time with the server,
 * and reports only done or the remote error.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.operator;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.ServiceOperator;
import com.mivaro.mobile.ebuy.cloud.client.etop.ServiceResponse;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppService;

public class SyncTimeOpr extends ServiceOperator {

	public static final Parcelable.Creator<SyncTimeOpr> CREATOR = new Parcelable.Creator<SyncTimeOpr>() {

		public SyncTimeOpr createFromParcel(Parcel source) {
			// Nothing is read because writeToParcel writes nothing. Any added field has to be
			// written and read in both places, in the same order.
			return new SyncTimeOpr();
		}

		public SyncTimeOpr[] newArray(int size) {
			return new SyncTimeOpr[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public ServiceResponse operate(IXmppService xmppService) {
		ServiceResponse rsp = new ServiceResponse();
		try {
			xmppService.syncTimeWithServer();
			rsp.setDone(true);
		} catch (RemoteException e) {
			rsp.setDone(false);
			rsp.setError(e);
		}
		return rsp;
	}

	public void writeToParcel(Parcel dest, int flag) {
	}

}
