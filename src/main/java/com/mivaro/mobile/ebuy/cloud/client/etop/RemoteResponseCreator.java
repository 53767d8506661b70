/*
 * Rebuilds a RemoteResponse from a Parcel for the CREATOR field of that class.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import android.os.Parcel;
import android.os.Parcelable;

class RemoteResponseCreator implements Parcelable.Creator<RemoteResponse> {

    @Override
    public RemoteResponse createFromParcel(Parcel source) {
        int oprId = source.readInt();
        // Passes ServiceResponse's class loader so the nested Parcelable class can be resolved. A
        // null written by writeParcelable comes back as a null response.
        ServiceResponse response = source.readParcelable(ServiceResponse.class.getClassLoader());

        RemoteResponse rr = new RemoteResponse(oprId, response);

        return rr;
    }

    @Override
    public RemoteResponse[] newArray(int size) {
        return new RemoteResponse[size];
    }

}
