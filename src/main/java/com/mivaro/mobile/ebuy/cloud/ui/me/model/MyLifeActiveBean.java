/*
 * Holds a response made of three status strings and a list of StoreActiveBean entries, and moves
 * it between Android components through a Parcel. writeToParcel writes the three strings and then
 * the list. CREATOR.createFromParcel reads them back in the same order into a fresh instance, so
 * any change to one method must be mirrored in the other.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.ebuy.cloud.ui.store.model.StoreActiveBean;

import java.util.ArrayList;
import java.util.List;

public class MyLifeActiveBean implements Parcelable {

    private String errorCode;

    private String errorMsg;

    private String successFlg;

    /**
     * The setter stores this reference and the getter returns it as is, so callers share the same
     * list with this object.
     */
    private List<StoreActiveBean> activitytList;
    
    
    
    public List<StoreActiveBean> getActivitytList() {
		return activitytList;
	}

	public void setActivitytList(List<StoreActiveBean> activitytList) {
		this.activitytList = activitytList;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getSuccessFlg() {
		return successFlg;
	}

	public void setSuccessFlg(String successFlg) {
		this.successFlg = successFlg;
	}

	public static final Creator<MyLifeActiveBean> CREATOR = new Creator<MyLifeActiveBean>() {
        @Override
        public MyLifeActiveBean createFromParcel(Parcel in) {
        	MyLifeActiveBean myActiveBean=new MyLifeActiveBean();
        	myActiveBean.setErrorCode(in.readString());
        	myActiveBean.setErrorMsg(in.readString());
        	myActiveBean.setSuccessFlg(in.readString());
        	// readList adds into a list it is given, so an empty ArrayList is set first. A list
        	// written as null therefore comes back empty rather than null.
        	myActiveBean.setActivitytList(new ArrayList<StoreActiveBean>());
        	in.readList(myActiveBean.getActivitytList(), myActiveBean.getClass().getClassLoader());
        	return myActiveBean;
        }

        @Override
        public MyLifeActiveBean[] newArray(int size) {
            return new MyLifeActiveBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getErrorCode());
        dest.writeString(getErrorMsg());
        dest.writeString(getSuccessFlg());
        // Each element is written together with its type so that readList can rebuild it.
        dest.writeList(getActivitytList());
    }

  
}
