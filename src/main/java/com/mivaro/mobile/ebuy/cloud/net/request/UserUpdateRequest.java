/*
 * Updates the user's nickname on the VCS server, sending the nickname from the UserBean given
 * through setUser along with the fixed store id.
 */
package com.mivaro.mobile.ebuy.cloud.net.request;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class UserUpdateRequest extends BaseRequest {

	public UserUpdateRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getVcsUrl();
	}
	
	private UserBean user;
	
	public void setUser(UserBean user) {
		this.user = user;
	}

	@Override
	public String getPath() {
		return "SNiPhoneAppUserUpdateCmdpp";
	}
	
	/**
	 * 
	 * @return a list of name value pairs of the params.
	 */
	@Override
	public List<NameValuePair> getParams() {
		// Throws NullPointerException if setUser was never called or was given null; only nickName
		// is read from the bean.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new ParamPair("nickName", user.nickName));
		params.add(new ParamPair("storeId", "10052"));
		return params;
	}
	
}
