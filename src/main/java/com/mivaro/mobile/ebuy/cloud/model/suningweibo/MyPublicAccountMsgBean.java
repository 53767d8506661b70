/*
 * Models a message with ids, a creation time, one headline content item and a list of child
 * content items. It is parceled in the order id, enterpriseId, createDateTime, headline, children,
 * and the child list alone is also converted to and from a JSON array string of five-key objects.
 */
package com.mivaro.mobile.ebuy.cloud.model.suningweibo;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPublicAccountMsgBean implements Parcelable {
	
	public String id;
	public String enterpriseId;
	public String createDateTime;
	/** 标题 */
	public MyPublicAccountMsgContentBean headlineMsg = new MyPublicAccountMsgContentBean();
	
	/**
	 * Starts as an empty list, so the creator can readList into it and contentToJSONString can
	 * loop on a new bean without a null check.
	 */
	public List<MyPublicAccountMsgContentBean> childMsgList = new ArrayList<MyPublicAccountMsgContentBean>();

	public static final Creator<MyPublicAccountMsgBean> CREATOR = new Creator<MyPublicAccountMsgBean>() {
		@Override
		public MyPublicAccountMsgBean createFromParcel(Parcel in) {
			MyPublicAccountMsgBean msgBean = new MyPublicAccountMsgBean();
			msgBean.id = in.readString();
			msgBean.enterpriseId = in.readString();
			msgBean.createDateTime = in.readString();
			// readParcelable replaces the default headline with the parceled one, using the
			// content bean's class loader to find its CREATOR.
			msgBean.headlineMsg = in.readParcelable(MyPublicAccountMsgContentBean.class.getClassLoader());
			in.readList(msgBean.childMsgList, MyPublicAccountMsgContentBean.class.getClassLoader());
			return msgBean;
		}

		@Override
		public MyPublicAccountMsgBean[] newArray(int size) {
			return new MyPublicAccountMsgBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(enterpriseId);
		dest.writeString(createDateTime);
		dest.writeParcelable(headlineMsg, flags);
		dest.writeList(childMsgList);
	}
	
	/**
	 * Builds one JSONObject per child; if a put throws, that child is logged and left out while
	 * the rest are still added.
	 */
	public String contentToJSONString() {
		JSONArray contentArray = new JSONArray();
		for(MyPublicAccountMsgContentBean articleBean : childMsgList) {
			JSONObject object = new JSONObject();
			try {
				object.put("picTitle", articleBean.picTitle);
				object.put("picUrl", articleBean.picUrl);
				object.put("author", articleBean.author);
				object.put("contextUrl",articleBean.contextUrl);
				object.put("productId", articleBean.productId);
				contentArray.put(object);
			} catch (JSONException e) {
				LogUtil.logThrowable2(this, e);
			}
		}
		return contentArray.toString();
	}
	
	/**
	 * optString gives an empty string for a missing key; on malformed input the error is logged
	 * and the items parsed so far are returned, possibly none.
	 */
	public static List<MyPublicAccountMsgContentBean> contentFromJSONString(String string) {
		List<MyPublicAccountMsgContentBean> childList = new ArrayList<MyPublicAccountMsgContentBean>();
		try {
			JSONArray contentArray = new JSONArray(string);
			for(int i = 0; i < contentArray.length(); i++) {
				JSONObject object = contentArray.getJSONObject(i);
				MyPublicAccountMsgContentBean articleBean = new MyPublicAccountMsgContentBean();
				articleBean.picTitle = object.optString("picTitle");
				articleBean.picUrl = object.optString("picUrl");
				articleBean.author = object.optString("author");
				articleBean.contextUrl = object.optString("contextUrl");
				articleBean.productId = object.optString("productId");
				childList.add(articleBean);
			}
		} catch (JSONException e) {
			LogUtil.logThrowable2("MyPublicAccountMsgBean", e);
		}
		return childList;
	}

}
