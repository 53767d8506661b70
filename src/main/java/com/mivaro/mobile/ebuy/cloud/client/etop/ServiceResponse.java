package com.mivaro.mobile.ebuy.cloud.client.etop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 承载服务返回的数据
 */

public class ServiceResponse implements Parcelable {
	private Exception error = null;
	private boolean done = false;
	private Parcelable response = null;

	@SuppressWarnings("unused")
	private boolean isRecycled = false;

	public ServiceResponse() {

	}

	/**
	 * 构造函数
	 * 
	 * @param response
	 * @param isDone
	 * @param error
	 */
	public ServiceResponse(Parcelable response, boolean isDone,
			Exception error) {
		this.error = error;
		done = isDone;
		this.response = response;
	}

	/**
	 * 对象构造
	 * 
	 * @return
	 */
	public static ServiceResponse obtain() {
		return new ServiceResponse();
	}

	/**
	 * 对象构造
	 * 
	 * @param response
	 * @param isDone
	 * @param error
	 * @return
	 */
	public static ServiceResponse obtain(Parcelable response, boolean isDone,
			Exception error) {
		return new ServiceResponse(response, isDone, error);
	}

	@SuppressWarnings("rawtypes")
	public static final Parcelable.Creator<ServiceResponse> CREATOR = new Parcelable.Creator<ServiceResponse>() {

		@Override
		public ServiceResponse createFromParcel(Parcel source) {
			// Fields are read back in exactly the order writeToParcel wrote them: done flag,
			// response, error. Changing either side alone misaligns every later read.
			final boolean isDone = source.readInt() == 1;
			// The app's class loader is passed so that a response type from app classes can be
			// found when unparcelled in another process.
			Parcelable r = source.readParcelable(ServiceResponse.class.getClassLoader());
			Exception ee = (Exception) source.readSerializable();
			return new ServiceResponse(r, isDone, ee);
		}

		@Override
		public ServiceResponse[] newArray(int size) {
			return new ServiceResponse[size];
		}

	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 获得异常对象
	 * 
	 * @return the error
	 */
	public Exception getError() {
		return error;
	}

	/**
	 * 获得返回的服务数据
	 * 
	 * @return the response
	 */
	public Parcelable getResponse() {
		return response;
	}

	/**
	 * 是否存在异常
	 * 
	 * @return
	 */
	public boolean hasError() {
		return error != null;
	}

	/**
	 * 交互是否完成
	 * 
	 * @return the done
	 */
	public boolean isDone() {
		return done;
	}

	/**
	 * 回收对象
	 */
	public void recycle() {
		// This only sets the flag. The fields keep their values, and obtain always builds a new
		// instance.
		isRecycled = true;
	}

	/**
	 * @param done
	 *            the done to set
	 */
	public void setDone(boolean done) {
		this.done = done;
	}

	/**
	 * @param error
	 *            the error to set
	 */
	public void setError(Exception error) {
		this.error = error;
	}

	/**
	 * @param response
	 *            the response to set
	 */
	public void setResponse(Parcelable response) {
		this.response = response;
	}

	@Override
	public String toString() {
		return "ServiceResponse [error=" + error + ", done=" + done
				+ ", response=" + response + "]";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Done is sent as an int, 1 for true and 0 for false. The reader treats any value other
		// than 1 as false.
		dest.writeInt(done ? 1 : 0);
		dest.writeParcelable(response, flags);
		// The error goes through Java serialization, so the exception and everything it refers to
		// must be serializable. A null error is written and read back as null.
		dest.writeSerializable(error);
	}

}
