/*
 * Shared status part of the server responses below: an error code, an error message and a success
 * flag, all kept as strings exactly as received.
 */
package com.mivaro.mobile.ebuy.cloud.client.blh.response;

public class BlhResponse {

	private String errorCode;
	private String errorMsg;
	private String successFlg;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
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

	public void setSuccessFlg(String successFlg) {
		this.successFlg = successFlg;
	}

	@Override
	public String toString() {
		return "BlhResponse [errorCode=" + errorCode + ", successFlg=" + successFlg + ", errorMsg="
				+ errorMsg + "]";
	}
}
