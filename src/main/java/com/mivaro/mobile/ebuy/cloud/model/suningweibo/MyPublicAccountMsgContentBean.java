/*
 * Holds one content item of a message: picture URL and title, author, detail URL and product id,
 * all public strings. It parcels as five strings in a fixed order.
 */
package com.mivaro.mobile.ebuy.cloud.model.suningweibo;

import android.os.Parcel;
import android.os.Parcelable;

public class MyPublicAccountMsgContentBean implements Parcelable {
	
	/** 图文链接 */
	public String picUrl;
	public String picTitle;
	public String author;
	/** 详情URL */
	public String contextUrl;
	public String productId;

	public static final Creator<MyPublicAccountMsgContentBean> CREATOR = new Creator<MyPublicAccountMsgContentBean>() {
		@Override
		public MyPublicAccountMsgContentBean createFromParcel(Parcel in) {
			MyPublicAccountMsgContentBean msgContentBean = new MyPublicAccountMsgContentBean();
			msgContentBean.picTitle = in.readString();
			msgContentBean.picUrl = in.readString();
			msgContentBean.author = in.readString();
			msgContentBean.contextUrl = in.readString();
			msgContentBean.productId = in.readString();
			return msgContentBean;
		}

		@Override
		public MyPublicAccountMsgContentBean[] newArray(int size) {
			return new MyPublicAccountMsgContentBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes picTitle before picUrl, the same order createFromParcel reads them; since both are
	 * strings, a swap on one side only would pass silently and exchange the two values.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(picTitle);
		dest.writeString(picUrl);
		dest.writeString(author);
		dest.writeString(contextUrl);
		dest.writeString(productId);
	}
}
