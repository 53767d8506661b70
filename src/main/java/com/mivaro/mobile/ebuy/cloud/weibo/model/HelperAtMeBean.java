/*
 * Wraps a server reply that lists posts related to the current user. It holds an error code and
 * message, a success flag, the query time and a list of HelperAtMeMicroBlogBean entries.
 * writeToParcel sends the four strings and then the list. CREATOR reads them in the same order and
 * always gives the rebuilt bean a fresh ArrayList before filling it.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 与我相关微博对象listvo
 */
public class HelperAtMeBean implements Parcelable {
	// 错误码
	private String errorCode;
	// 错误信息说明
	private String errorMsg;
	// 成功标识代号
	private String successFlg;
	// 当前时间
	private String queryTime;
	// 与我相关微博列表
	private List<HelperAtMeMicroBlogBean> microBlogList;
	
	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public List<HelperAtMeMicroBlogBean> getMicroBlogList() {
		return microBlogList;
	}

	public String getQueryTime() {
		return queryTime;
	}

	public String getSuccessFlg() {
		return successFlg;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setMicroBlogList(List<HelperAtMeMicroBlogBean> microBlogList) {
		this.microBlogList = microBlogList;
	}

	public void setQueryTime(String queryTime) {
		this.queryTime = queryTime;
	}

	public void setSuccessFlg(String successFlg) {
		this.successFlg = successFlg;
	}

	@Override
    public int describeContents() {
        return 0;
    }
	
	@Override
    public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getErrorCode());
		dest.writeString(getErrorMsg());
		dest.writeString(getSuccessFlg());
		dest.writeString(getQueryTime());
		// writeList writes each element as a generic value, so every element must be a type Parcel
		// can write, such as the Parcelable HelperAtMeMicroBlogBean.
		dest.writeList(getMicroBlogList());
    }
	
	public static final Parcelable.Creator<HelperAtMeBean> CREATOR = new Parcelable.Creator<HelperAtMeBean>() {

        @Override
        public HelperAtMeBean createFromParcel(Parcel source) {
        	HelperAtMeBean item = new HelperAtMeBean();
        	item.setErrorCode(source.readString());
        	item.setErrorMsg(source.readString());
        	item.setSuccessFlg(source.readString());
        	item.setQueryTime(source.readString());
        	// A new list is set first because readList adds into an existing list rather than
        	// creating one, so the unparceled bean never holds a null list. The class loader lets
        	// Parcel find the element classes while reading.
        	item.setMicroBlogList(new ArrayList<HelperAtMeMicroBlogBean>());
        	source.readList(item.getMicroBlogList(), item.getClass().getClassLoader());
            return item;
        }

        @Override
        public HelperAtMeBean[] newArray(int size) {
            return new HelperAtMeBean[size];
        }
    };
}
