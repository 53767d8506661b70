package com.mivaro.mobile.ebuy.cloud.net.request;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Lists distribution services for the current user, keyed by member card number.
 */
public class DistributionListRequest extends BaseRequest {

	public DistributionListRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getHttpHostName();
	}

	@Override
	public String getPath() {
		return "SNIPhoneDistributionServiceListViewpp";
	}
	
	private UserBean user;

	public void setUser(UserBean user) {
		this.user = user;
	}
	
	/**
	 * 
	 * @return a list of name value pairs of the params.
	 */
	@Override
	public List<NameValuePair> getParams() {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new ParamPair("searchCriteria", "0"));
		
		// The cached user bean replaces any user set through setUser; the set user is kept only
		// when no user bean is cached.
		final UserBean givenUser = user;
		loadUserFromCache();
		if (user == null) {
			user = givenUser;
		}
		// Throws if no user bean is cached and none was set through setUser.
		params.add(new ParamPair("searchKeyWord", user.memberCardNo));
		params.add(new ParamPair("storeId", "10052"));
		params.add(new ParamPair("catalogId", "10051"));
		return params;
	}

	public void loadUserFromCache() {
		setUser((UserBean) EnvConfig.getInstance().getBeanStore().getBean("userBean"));
	}

}
