/*
 * A Parcelable operator that carries login parameters across a process boundary and, on the
 * service side, calls login on the bound IXmppService. writeToParcel and CREATOR must keep the
 * same field order (name, token, domain, resource), because the strings are read back by position.
 * operate wraps the call in a ServiceResponse: done on success, or the RemoteException as the
 * error with done false.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.operator;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.ServiceOperator;
import com.mivaro.mobile.ebuy.cloud.client.etop.ServiceResponse;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppService;

/**
 * Operator that asks the service to log in with the account, the Base64 token, the server
 * address ("ip:port") and the resource.
 */
public class LoginOpr extends ServiceOperator {

	public static final Parcelable.Creator<LoginOpr> CREATOR = new Creator<LoginOpr>() {

		@Override
		public LoginOpr createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the four readString calls map to the
			// constructor parameters in the order the strings were written.
			return new LoginOpr(source.readString(), source.readString(), source.readString(), source.readString());
		}

		@Override
		public LoginOpr[] newArray(int size) {
			return new LoginOpr[size];
		}
	};

	private String name;
	private String token;
	private String domain;
	private String resource;

	public LoginOpr(String name, String token, String domain, String resource) {
		this.name = name;
		this.token = token;
		this.domain = domain;
		this.resource = resource;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public ServiceResponse operate(IXmppService xmppService) {
		ServiceResponse rsp = new ServiceResponse();
		try {
			xmppService.login(name, token, domain, resource);
			rsp.setDone(true);
		} catch (RemoteException e) {
			rsp.setError(e);
			rsp.setDone(false);
		}
		return rsp;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// This order must match createFromParcel. Swapping two writes would silently swap the
		// values on the other side.
		dest.writeString(name);
		dest.writeString(token);
		dest.writeString(domain);
		dest.writeString(resource);
	}
}
