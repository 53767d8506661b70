/*
 * Wraps a list of group chat ids as a parcelable request that asks the XMPP service to query the
 * members of all those chats in one call. writeToParcel and the CREATOR's createFromParcel carry
 * only the string list, so both must keep the same single-field layout.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.operator;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.client.etop.ServiceOperator;
import com.mivaro.mobile.ebuy.cloud.client.etop.ServiceResponse;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppService;

import java.util.ArrayList;
import java.util.List;

public class GetMultiMUCMembersOpr extends ServiceOperator {

	public static final Parcelable.Creator<GetMultiMUCMembersOpr> CREATOR = new Creator<GetMultiMUCMembersOpr>() {
		public GetMultiMUCMembersOpr createFromParcel(Parcel in) {
			List<String> mucs = new ArrayList<String>();
			in.readStringList(mucs);
			return new GetMultiMUCMembersOpr(mucs);
		}

		public GetMultiMUCMembersOpr[] newArray(int size) {
			return new GetMultiMUCMembersOpr[size];
		}
	};

	private List<String> mucs = new ArrayList<String>();

	public GetMultiMUCMembersOpr(List<String> mucs) {
		// Copies the entries into this object's own list, so later changes to the caller's list
		// don't alter the request. A null argument throws here.
		this.mucs.addAll(mucs);
	}

	public int describeContents() {
		return 0;
	}

	public ServiceResponse operate(IXmppService xmppService) {
		ServiceResponse rsp = new ServiceResponse();
		try {
			xmppService.queryMultiGroupChatMembers(mucs);
			rsp.setDone(true);
		} catch (RemoteException e) {
			// A RemoteException is recorded in the response instead of being thrown, so callers
			// must check done and error.
			rsp.setError(e);
			rsp.setDone(false);
		}
		return rsp;
	}

	public void writeToParcel(Parcel contentValues, int flag) {
		contentValues.writeStringList(mucs);
	}
}
