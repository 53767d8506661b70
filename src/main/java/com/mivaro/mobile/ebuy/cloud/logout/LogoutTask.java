/*
 * Runs the passport logout call on a background thread and reports the outcome to the caller's
 * Handler as message 270 for success or 271 for failure. The response body is read as bytes,
 * decoded with the charset from its MIME type, and parsed with Gson into a LogoutInfo whose
 * success flag decides the outcome. Local accounts and cookies are cleared after a confirmed
 * success, and after a failure only when clearAccountOnFailure is set. If the body cannot be read
 * or decoded, no message is sent and nothing is cleared.
 */
package com.mivaro.mobile.ebuy.cloud.logout;

import android.accounts.AccountManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.client.http.StreamUtils;
import com.mivaro.mobile.ebuy.cloud.client.passport.LogoutInfo;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * 用户注销Task
 */
public class LogoutTask extends AsyncTask<Void,Void,Void> {
	private Handler handler;
	/**
	 * Whether a failed logout still removes local accounts and cookies.
	 */
	private boolean clearAccountOnFailure;

	public LogoutTask(Handler handler, boolean clearAccountOnFailure) {
		this.handler = handler;
		this.clearAccountOnFailure = clearAccountOnFailure;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Response response = null;
		try {
			// A network or HTTP error arrives as RetrofitError and leaves response null, so the
			// parsing block below is skipped.
			response = ApiClient.getPassportApi().logout(true);
		} catch (RetrofitError error) {
			LogUtil.logThrowable2(this, error);
			Bundle bundle = new Bundle();
			// This failure message carries an empty Bundle as obj, while the other 271 messages
			// carry no obj.
			Message message = handler.obtainMessage(271,bundle);
			handler.sendMessage(message);

			if (clearAccountOnFailure) {
				clearLocalAccount();
			}
		}

		if (response != null) {
			byte[] data = null;
			TypedInput body = response.getBody();
			// A TypedByteArray already holds the body in memory; other bodies are streamed in, and
			// a read failure leaves data null.
			if (body instanceof TypedByteArray) {
				data = ((TypedByteArray) body).getBytes();
			} else {
				try {
					data = StreamUtils.toByteArray(body.in());
				} catch (IOException e) {
					LogUtil.logThrowable2(this, e);
				}
			}

			if (data != null) {
				String jsonResp = null;
				try {
					// Decodes using the charset named in the content type; an unsupported charset
					// leaves jsonResp null and ends processing silently.
					String charset = MimeUtil
							.parseCharset(body.mimeType());
					jsonResp = new String(data, charset);
					LogUtil.logMessage2(this, "get jsonResp," + jsonResp);
				} catch (UnsupportedEncodingException e) {
					LogUtil.logThrowable2(this, e);
				}

				if (jsonResp != null) {
					Gson gson = new Gson();
					LogoutInfo resultObject = null;
					try {
						resultObject = gson
								.fromJson(jsonResp, LogoutInfo.class);
					} catch (JsonParseException e) {
						LogUtil.logThrowable2(this, e);
					}
					// A null result, from malformed JSON or an empty body, is treated as a failed
					// logout.
					if (resultObject == null) {
						Message message = handler.obtainMessage(271);
						handler.sendMessage(message);
						if (clearAccountOnFailure) {
							clearLocalAccount();
						}
					} else {
						if (resultObject.ismSuccess()) {
							Message message = handler.obtainMessage(270);
							handler.sendMessage(message);
							// A server-confirmed logout clears local state regardless of
							// clearAccountOnFailure.
							clearLocalAccount();
						}else {
							Message message = handler.obtainMessage(271);
							handler.sendMessage(message);
							if (clearAccountOnFailure) {
								clearLocalAccount();
							}
						}
					}
				}
			}
		}

		return null;
	}

	private void clearLocalAccount() {
		// Removes every account of the app's type, not just the current one, and the B2C info
		// cached from it, then clears the stored session if one exists.
		AccountManager accountManager = AccountManager.get(StorePlusApplication.getInstance());
		AccountUtils.removeAccountsByType(
					accountManager, "com.mivaro.mobile.ebuy.cloud");
		UserSessionManager.getInstance().reloadB2cInfo();
		LogUtil.logMessage2("LogoutTask", "注销, 删除所有账号");
		// Cookies are cleared only when the client keeps a cookie store.
		if (ApiClient.getCookieStore() != null)
			ApiClient.getCookieStore().clear();
	}
}
