/*
 * Carries the details of a failed passport call: an error code string, whether a verify code is
 * needed, a remaining-times count and a TGT timeout or kickoff flag. Each value is set and read
 * through plain accessors, and toString prints all four.
 */
package com.mivaro.mobile.ebuy.cloud.client.passport;

public class PassportError {

	private boolean mNeedVerifyCode;
	/**
	 * Stays 0 until setmRemainTimes is called, and the setter takes any int without checking its
	 * range.
	 */
	private int mRemainTimes;
	/**
	 * Stays null until set, so toString prints "errorCode=null" for an error whose code was never
	 * filled in.
	 */
	private String mErrorCode;
	private boolean mTgtTimeoutOrKickoff;

	public String getmErrorCode() {
		return mErrorCode;
	}

	public int getmRemainTimes() {
		return mRemainTimes;
	}

	public boolean ismNeedVerifyCode() {
		return mNeedVerifyCode;
	}

	public boolean ismTgtTimeoutOrKickoff() {
		return mTgtTimeoutOrKickoff;
	}

	public void setmErrorCode(String errorCode) {
		this.mErrorCode = errorCode;
	}

	public void setmNeedVerifyCode(boolean needVerifyCode) {
		this.mNeedVerifyCode = needVerifyCode;
	}

	public void setmRemainTimes(int remainTimes) {
		this.mRemainTimes = remainTimes;
	}

	public void setmTgtTimeoutOrKickoff(boolean tgtTimeoutOrKickoff) {
		this.mTgtTimeoutOrKickoff = tgtTimeoutOrKickoff;
	}

	@Override
	public String toString() {
		return "PassportError [errorCode=" + getmErrorCode()
				+ ", needVerifyCode=" + ismNeedVerifyCode()
				+ ", tgtTimeoutOrKickoff=" + ismTgtTimeoutOrKickoff()
				+ ", remainTimes=" + getmRemainTimes() + "]";
	}

}
