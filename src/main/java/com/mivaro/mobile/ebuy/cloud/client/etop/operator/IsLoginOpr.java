/*
 * Parcelable request that asks the XMPP service whether it is logged in and returns the answer in
 * a Bundle under the key "resp". Only the inherited oprId crosses the parcel, written and read as
 * one int.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.operator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.ServiceOperator;
import com.mivaro.mobile.ebuy.cloud.client.etop.ServiceResponse;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppService;

public class IsLoginOpr extends ServiceOperator {
	
	public static final Parcelable.Creator<IsLoginOpr> CREATOR = new Creator<IsLoginOpr>() {

		@Override
		public IsLoginOpr createFromParcel(Parcel source) {
			IsLoginOpr oper = new IsLoginOpr();
			oper.oprId = source.readInt();
			return oper;
		}

		@Override
		public IsLoginOpr[] newArray(int size) {
			return new IsLoginOpr[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public ServiceResponse operate(IXmppService xmppService) {
		ServiceResponse rsp = null;
		try {
			boolean resp = xmppService.isLogin();
			Bundle data = new Bundle();
			data.putBoolean("resp", resp);
			// On success the response holds the data, done true and no error. On RemoteException
			// it holds no data, done false and the exception.
			rsp = new ServiceResponse(data, true, null);
		} catch (RemoteException e) {
			rsp = new ServiceResponse(null, false, e);
		}
		return rsp;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(oprId);
	}

}
