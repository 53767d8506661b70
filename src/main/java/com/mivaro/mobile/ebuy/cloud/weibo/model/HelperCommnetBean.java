/*
 * Wraps a "commented on me" reply in public fields that callers read and set directly: error code
 * and message, success flag, query time and a list of BlogCommentBean entries. Parceling writes
 * the four strings and then the list. CREATOR reads them back in the same order.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论我的
 *
 */
public class HelperCommnetBean implements Parcelable {
	public String errorCode;
	public String errorMsg;
	public String successFlg;
	public String queryTime;
	public List<BlogCommentBean> infoList;
	
	public HelperCommnetBean(){}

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
        dest.writeList(infoList);
    }

    public static final Creator<HelperCommnetBean> CREATOR = new Creator<HelperCommnetBean>() {

        @Override
		public HelperCommnetBean createFromParcel(Parcel source) {
        	HelperCommnetBean item = new HelperCommnetBean();
        	item.errorCode = source.readString();
        	item.errorMsg = source.readString();
        	item.successFlg = source.readString();
        	item.queryTime = source.readString();
            // A fresh list is needed because readList appends into the list it is given, so
            // infoList is never null after unparceling.
            item.infoList = new ArrayList<BlogCommentBean>();
            source.readList(item.infoList, item.getClass().getClassLoader());
            return item;
        }

        @Override
		public HelperCommnetBean[] newArray(int size) {
            return new HelperCommnetBean[size];
        }
    };
}
