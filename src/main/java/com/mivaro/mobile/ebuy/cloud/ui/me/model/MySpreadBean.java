/*
 * Carries three status strings and four further string fields, and moves all seven through a
 * Parcel. writeToParcel and CREATOR.createFromParcel handle the fields in one fixed sequence: the
 * status strings first, then threeMonthIncome, yesterdayIncome, thisMonthIncome and noGiveMoney.
 * Nothing here parses, checks or formats any value, so that work falls to the callers.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MySpreadBean implements Parcelable {

    private String errorCode;

    private String errorMsg;

    private String successFlg;
    /**
     * Kept as a String exactly as it was set. No code in this class turns it into a number, so a
     * null or non-numeric value passes through both the getters and the parcel unchanged.
     */
    private String threeMonthIncome;
    private String yesterdayIncome;
    private String thisMonthIncome;
    private String noGiveMoney;

    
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

	public String getThreeMonthIncome() {
		return threeMonthIncome;
	}

	public void setThreeMonthIncome(String threeMonthIncome) {
		this.threeMonthIncome = threeMonthIncome;
	}

	public String getYesterdayIncome() {
		return yesterdayIncome;
	}

	public void setYesterdayIncome(String yesterdayIncome) {
		this.yesterdayIncome = yesterdayIncome;
	}

	public String getThisMonthIncome() {
		return thisMonthIncome;
	}

	public void setThisMonthIncome(String thisMonthIncome) {
		this.thisMonthIncome = thisMonthIncome;
	}

	public String getNoGiveMoney() {
		return noGiveMoney;
	}

	public void setNoGiveMoney(String noGiveMoney) {
		this.noGiveMoney = noGiveMoney;
	}

	public static final Creator<MySpreadBean> CREATOR = new Creator<MySpreadBean>() {
        @Override
        public MySpreadBean createFromParcel(Parcel in) {
        	// Reads must match the writes in writeToParcel one for one, because a Parcel string
        	// carries no field name. If yesterdayIncome were read before threeMonthIncome, the two
        	// values would simply swap places without any error, since every field has the same
        	// type.
        	MySpreadBean mySpreadBean=new MySpreadBean();
        	mySpreadBean.setErrorCode(in.readString());
        	mySpreadBean.setErrorMsg(in.readString());
        	mySpreadBean.setSuccessFlg(in.readString());
        	mySpreadBean.setThreeMonthIncome(in.readString());
        	mySpreadBean.setYesterdayIncome(in.readString());
        	mySpreadBean.setThisMonthIncome(in.readString());
        	mySpreadBean.setNoGiveMoney(in.readString());
        	return mySpreadBean;
        }

        @Override
        public MySpreadBean[] newArray(int size) {
            return new MySpreadBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getErrorCode());
        dest.writeString(getErrorMsg());
        dest.writeString(getSuccessFlg());
        dest.writeString(getThreeMonthIncome());
        dest.writeString(getYesterdayIncome());
        dest.writeString(getThisMonthIncome());
        dest.writeString(getNoGiveMoney());
    }

  
}
