/*
 * Parcelable request that tells the XMPP service to log out. The parcel carries only the inherited
 * oprId as one int, which the CREATOR reads back in the same order.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.operator;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.ServiceOperator;
import com.mivaro.mobile.ebuy.cloud.client.etop.ServiceResponse;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppService;

public class LogoutOpr extends ServiceOperator {

	public static final Parcelable.Creator<LogoutOpr> CREATOR = new Creator<LogoutOpr>() {

		public LogoutOpr createFromParcel(Parcel source) {
			LogoutOpr oper = new LogoutOpr();
			oper.oprId = source.readInt();
			return oper;
		}

		public LogoutOpr[] newArray(int size) {
			return new LogoutOpr[size];
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public ServiceResponse operate(IXmppService xmppService) {
		ServiceResponse rsp = new ServiceResponse();
		try {
			// A RemoteException is caught and recorded as done false with the error, so operate
			// never throws it to its caller.
			xmppService.logout();
			rsp.setDone(true);
		} catch (RemoteException e) {
			rsp.setDone(false);
			rsp.setError(e);
		}
		return rsp;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(oprId);
	}

}
