/*
 * Parcelable pair of an operation id and its ServiceResponse. It lets a result cross a Binder
 * boundary and then be matched back, by id, to the Invoker that is waiting for it.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteResponse implements Parcelable {
    /**
     * Rebuilds instances by reading fields in the same order writeToParcel writes them.
     */
    public static final Parcelable.Creator<RemoteResponse> CREATOR = new RemoteResponseCreator();
    private int oprId;
    private ServiceResponse response;

    public RemoteResponse(int oprId, ServiceResponse response) {
        this.response = response;
        this.oprId = oprId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getOprId() {
        return oprId;
    }

    public ServiceResponse getResponse() {
        return response;
    }

    public void setOprId(int oprId) {
        this.oprId = oprId;
    }

    public void setResponse(ServiceResponse response) {
        this.response = response;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, the int id then the nested parcelable, must stay in step with
        // RemoteResponseCreator. Otherwise reading shifts and the fields come back corrupted.
        dest.writeInt(this.oprId);
        dest.writeParcelable(this.response, flags);
    }
}
