/*
 * Carries three status strings plus point, mobileNum, cardNo and custNum, and moves all seven
 * through a Parcel. writeToParcel writes them in declaration order. CREATOR.createFromParcel reads
 * them back in that order into a fresh instance. No value is parsed, so point stays a string
 * throughout.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VipCardBean implements Parcelable {

    private String errorCode;

    private String errorMsg;

    private String successFlg;

    /**
     * Kept as a String. Any numeric use has to parse it at the caller, and the caller must handle
     * null and non-numeric text.
     */
    private String point;
    
    private String mobileNum;
    
    private String cardNo;
    
    private String custNum;
    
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

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCustNum() {
		return custNum;
	}

	public void setCustNum(String custNum) {
		this.custNum = custNum;
	}

	public static final Creator<VipCardBean> CREATOR = new Creator<VipCardBean>() {
        @Override
        public VipCardBean createFromParcel(Parcel in) {
        	// Each read takes whatever string was written in that position, because no field names
        	// are stored. For example, if the mobileNum write were moved after cardNo, the card
        	// number would load into mobileNum and the mobile number into cardNo.
        	VipCardBean vipCardBean=new VipCardBean();
        	vipCardBean.setErrorCode(in.readString());
        	vipCardBean.setErrorMsg(in.readString());
        	vipCardBean.setSuccessFlg(in.readString());
        	vipCardBean.setPoint(in.readString());
        	vipCardBean.setMobileNum(in.readString());
        	vipCardBean.setCardNo(in.readString());
        	vipCardBean.setCustNum(in.readString());
        	return vipCardBean;
        }

        @Override
        public VipCardBean[] newArray(int size) {
            return new VipCardBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, since no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getErrorCode());
        dest.writeString(getErrorMsg());
        dest.writeString(getSuccessFlg());
        dest.writeString(getPoint());
        dest.writeString(getMobileNum());
        dest.writeString(getCardNo());
        dest.writeString(getCustNum());
    }
}
