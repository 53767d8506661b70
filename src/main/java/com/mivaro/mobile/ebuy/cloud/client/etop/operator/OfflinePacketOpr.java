/*
 * Parcelable request that hands a list of packet strings to the XMPP service's processPackets. The
 * list is the only field in the parcel. createFromParcel starts from an empty list and fills it in
 * place with readStringList.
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

public class OfflinePacketOpr extends ServiceOperator {
	
	public static final Parcelable.Creator<OfflinePacketOpr> CREATOR = new Creator<OfflinePacketOpr>() {

		@Override
		public OfflinePacketOpr createFromParcel(Parcel source) {
			OfflinePacketOpr oper = new OfflinePacketOpr(new ArrayList<String>());
			source.readStringList(oper.pkts);
			return oper;
		}

		@Override
		public OfflinePacketOpr[] newArray(int size) {
			return new OfflinePacketOpr[size];
		}
	
	};
	
	List<String> pkts;
	
	/**
	 * Keeps the caller's list itself, not a copy, so edits made to it before operate or
	 * writeToParcel run are seen.
	 */
	public OfflinePacketOpr(List<String> pkts) {
		this.pkts = pkts;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public ServiceResponse operate(IXmppService xmppService) {
		ServiceResponse rsp = new ServiceResponse();
		try {
			// The response carries no data. It marks done, or holds the RemoteException with done
			// false.
			xmppService.processPackets(pkts);
			rsp.setDone(true);
		} catch (RemoteException e) {
			rsp.setError(e);
			rsp.setDone(false);
		}
		return rsp;
	}

	@Override
	public void writeToParcel(Parcel contentValues, int flag) {
		contentValues.writeStringList(pkts);
	}

}
