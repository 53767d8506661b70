/*
 * Declares two Retrofit form-encoded POST calls to the passport server, login and logout. Each
 * returns the raw Response, and both send jsonViewType as a form field.
 */
package com.mivaro.mobile.ebuy.cloud.client.passport;

import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface PassportService {

	/**
	 * Sends username, password, uuid, verifyCode, extendtgt and service as form fields under
	 * exactly these names.
	 */
	@FormUrlEncoded
	@POST("/ids/login")
	public Response login(@Field("jsonViewType") boolean jsonViewType,
			@Field("username") String userNum, @Field("password") String psd,
			@Field("uuid") String uuid, @Field("verifyCode") String vCode,
			@Field("extendtgt") boolean extendtgt,
			@Field("service") String service);

	@FormUrlEncoded
	@POST("/ids/logout")
	public Response logout(@Field("jsonViewType") boolean jsonViewType);

}
