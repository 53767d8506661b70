/*
 * Wraps a "praised me" reply in public fields that callers read and set directly: four status
 * strings (error code, error message, success flag, query time) and a list of BlogPraiseBean
 * entries. Parceling writes the strings first and the list last, and CREATOR reads them back in
 * the same order.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 赞我的
 *
 */
public class HelperPraiseBean implements Parcelable {
	public String errorCode;
	public String errorMsg;
	public String successFlg;
	public String queryTime;
	public List<BlogPraiseBean> infoList;
	
	public HelperPraiseBean(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errorCode);
        dest.writeString(errorMsg);
        dest.writeString(successFlg);
        dest.writeString(queryTime);
        // The list goes last and is written element by element, so each BlogPraiseBean passes
        // through its own writeToParcel.
        dest.writeList(infoList);
    }

    public static final Creator<HelperPraiseBean> CREATOR = new Creator<HelperPraiseBean>() {

        @Override
		public HelperPraiseBean createFromParcel(Parcel source) {
        	HelperPraiseBean item = new HelperPraiseBean();
        	item.errorCode = source.readString();
        	item.errorMsg = source.readString();
        	item.successFlg = source.readString();
        	item.queryTime = source.readString();
            // readList fills the list it is given, so a new ArrayList is set first. The class
            // loader lets Parcel locate BlogPraiseBean while reading each element.
            item.infoList = new ArrayList<BlogPraiseBean>();
            source.readList(item.infoList, item.getClass().getClassLoader());
            return item;
        }

        @Override
		public HelperPraiseBean[] newArray(int size) {
            return new HelperPraiseBean[size];
        }
    };
}
