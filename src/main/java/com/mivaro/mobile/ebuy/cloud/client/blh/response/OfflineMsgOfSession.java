/*
 * Holds one session's offline messages and a next flag, and passes them between Android components
 * as a Parcelable. writeToParcel writes the flag as an int, then the typed list. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the write and read
 * sides must change together.
 */
package com.mivaro.mobile.ebuy.cloud.client.blh.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <p>
 * Title: OfflineMsgOfSession.java
 * </p>
 * <p>
 * Description: 维护单个会话的离线消息
 * </p>
 * 
 */

public class OfflineMsgOfSession implements Parcelable {

    private boolean next = false;
    private ArrayList<OfflineMsg> result;

    public OfflineMsgOfSession() {
        
    }
    
    public OfflineMsgOfSession(boolean next, ArrayList<OfflineMsg> result) {
        this.next = next;
        this.result = result;
    }

    public OfflineMsgOfSession(Parcel source) {
        // Any int other than 1 reads as false, which matches the 1 or 0 that writeToParcel writes.
        this.next = (source.readInt() == 1);
        // An unparceled instance always gets a fresh list that readTypedList fills, so result is
        // never null after this constructor.
        result = new ArrayList<OfflineMsg>();
        source.readTypedList(result, OfflineMsg.CREATOR);
    }

    public boolean getNext() {
        return next;
    }

    public ArrayList<OfflineMsg> getResult() {
        return result;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public void setResult(ArrayList<OfflineMsg> result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as 1 for true and 0 for false.
        dest.writeInt(next ? 1 : 0);
        dest.writeTypedList(result);
    }
    
    public static final Parcelable.Creator<OfflineMsgOfSession> CREATOR = new Parcelable.Creator<OfflineMsgOfSession>() {
        public OfflineMsgOfSession createFromParcel(Parcel source) {
            return new OfflineMsgOfSession(source);
        }

        public OfflineMsgOfSession[] newArray(int size) {
            return new OfflineMsgOfSession[size];
        }
    };
    
    public String toString() {
        // Each message's toString is appended with no separator between messages.
        StringBuffer sBuffer = new StringBuffer();
        
        // A null result prints as an empty message section instead of throwing.
        if (null != result) {
            for (OfflineMsg offlineMsg : result) {
                String mesString = offlineMsg.toString();
                sBuffer.append(mesString);
            }
        }
        
        return "OfflineMsgOfSession:[next:"+next+", OfflineMsgs:"+sBuffer.toString()+"]";
    }
}
