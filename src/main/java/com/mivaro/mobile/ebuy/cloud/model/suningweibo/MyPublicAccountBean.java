/*
 * Bundles a customer number with a list of account entries and moves both across an Android
 * Parcel. writeToParcel writes custNum and then the list, and the CREATOR reads them back in that
 * same order into a fresh bean, filling the package-private fields directly.
 */
package com.mivaro.mobile.ebuy.cloud.model.suningweibo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MyPublicAccountBean implements Parcelable{
	String custNum;
	List<MyPublicAccountListBean> mMyPublicAccountListBean;
	public String getCustNum() {
		return custNum;
	}
	public List<MyPublicAccountListBean> getmMyPublicAccountListBean() {
		return mMyPublicAccountListBean;
	}
	public void setCustNum(String custNum) {
		this.custNum = custNum;
	}
	public void setmMyPublicAccountListBean(
			List<MyPublicAccountListBean> mMyPublicAccountListBean) {
		this.mMyPublicAccountListBean = mMyPublicAccountListBean;
	}
	
	
	public static final Creator<MyPublicAccountBean> CREATOR = new Creator<MyPublicAccountBean>() {
		@Override
		public MyPublicAccountBean createFromParcel(Parcel in) {
			MyPublicAccountBean mMyPublicAccountBean = new MyPublicAccountBean();
			mMyPublicAccountBean.custNum = in.readString();
			// readList fills an existing list, so it must not be null
			mMyPublicAccountBean.mMyPublicAccountListBean = new ArrayList<MyPublicAccountListBean>();
			in.readList(mMyPublicAccountBean.mMyPublicAccountListBean, MyPublicAccountListBean.class.getClassLoader());
			return mMyPublicAccountBean;
		}

		@Override
		public MyPublicAccountBean[] newArray(int size) {
			return new MyPublicAccountBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match createFromParcel; writeList records each element's type so
		// readList can rebuild MyPublicAccountListBean items with the class loader it is given.
		dest.writeString(custNum);
		dest.writeList(mMyPublicAccountListBean);
	}
}
