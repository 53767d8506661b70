/*
 * Turns the login service's parsed JSON reply into a message for the Android Handler passed to the
 * constructor. onResult starts the flow by sending a LoginRequest that reports back through the
 * JsonResponseHandler wrapping this object, so the reply arrives at onSuccess or onError. On
 * success, onSuccess builds a LoginInfo from the nested account, b2cinfo and four server-info
 * objects. It passes that to onLoginSuccess, which adds cookie-derived tokens and sends message
 * 288 with a Bundle. On failure, the service error string is mapped to a message code and sent
 * with verify-code and retry data, while parser errors become 782 or 779.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication.Env;
import com.mivaro.mobile.ebuy.cloud.auth.B2cInfo.Address;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.client.passport.LoginInfo;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.LoginRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.ShoppingCartActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONException;

/**
 * 登录回调函数
 * 
 */
public class LoginResultHandler implements DefaultJsonListener,JsonStringsListener  {
	
	/**
	 * Every outcome, success or failure, is posted here as a Message, so it is handled on this
	 * Handler's Looper thread.
	 */
	private Handler handler;
	private BaseResponseHandler requestCallback;

	public LoginResultHandler(Handler handler){
		this.handler = handler;
		// The response handler gets this object as its listener, so the request started in
		// onResult reports its parsed reply back to onSuccess or onError.
		this.requestCallback = new JsonResponseHandler(this);
		new UserBean();
	}


	// 将服务端错误码转换为消息码
	private int mapErrorCode(String code){
		// 779 is the fallback for any code not listed below, including the empty string onSuccess
		// passes when errorCode is absent; e.g. "lockedBySystem" gives 803 while an unlisted "X1"
		// stays 779.
		int errorCode = 779;
		
		// The chain is tested top to bottom and the first matching branch sets the result; several
		// codes share one value, e.g. "badVerifyCode" and "needVerifyCode" both give 808.
		if("E4700A40".equals(code)){
			errorCode = 791;
		}
		else if ("E4700440".equals(code)) {
			errorCode = 792;
		}
		else if ("E4700A37".equals(code)) {
			errorCode = 792;
		}
		else if("E4700456".equals(code)){
			errorCode = 792;
		}else if("E4700451".equals(code)){
			errorCode = 793;
		}else if("E4700464".equals(code))
		{
			errorCode = 794;
		}else if("E4700480".equals(code))
		{
			errorCode = 795;
		}else if("E4700000".equals(code) || "E4700013".equals(code))
		{
			errorCode = 796;
		}else if("E4700450".equals(code))
		{
			errorCode = 797;
		}else if("E4700443".equals(code))
		{
			errorCode = 798;
		}else if("E4700B02".equals(code) || "badPassword.msg1".equals(code))
		{
			errorCode = 799;
		}else if("serviceNotAvailable".equals(code) || "unsupportedCredentials".equals(code) )
		{
			errorCode = 800;
		}else if("badPassword.msg2".equals(code))
		{
			errorCode = 801;
		}else if("lockedByManual".equals(code))
		{
			errorCode = 802;
		}else if("lockedBySystem".equals(code))
		{
			errorCode = 803;
		}else if("uncategorized".equals(code))
		{
			errorCode = 804;
		}else if("badPwdOfNotBindingMemberCard.msg1".equals(code))
		{
			errorCode = 805;
		}else if("badPwdOfNotBindingMemberCard.msg2".equals(code))
		{
			errorCode = 806;
		}else if("notOnlineMember".equals(code))
		{
			errorCode = 807;
		}else if("badVerifyCode".equals(code) || "needVerifyCode".equals(code))
		{
			errorCode = 808;
		}else if("2008".equals(code))
		{
			errorCode = 809;
		}else if("E4700N07".equals(code))
		{
			errorCode = 810;
		}else if("E4700N11".equals(code))
		{
			errorCode = 811;
		}else if("E4700464".equals(code))
		{
			errorCode = 812;
		}else if("E4700000".equals(code)){
			errorCode = 813;
		}else if("E4700487".equals(code)){
			errorCode = 814;
		}
		
		return errorCode;
	}

	/**
	 * Copies the four server endpoints plus account id, display name and user type into flat
	 * string keys; every nested object of info must already be set, as onSuccess does, because
	 * each getter result is dereferenced directly.
	 */
	private void fillBundle(Bundle bundle, LoginInfo info) {
		String cabIp = info.getCabinfo().getIp();
		String cabPort = info.getCabinfo().getPort();

		String impIp = info.getImpinfo().getIp();
		String impPort = info.getImpinfo().getPort();

		String ofsIp = info.getOfsinfo().getIp();
		String ofsPort = info.getOfsinfo().getPort();

		String nginxIp = info.getNginxinfo().getIp();
		String nginxPort = info.getNginxinfo().getPort();

		bundle.putString("CABINFO_IP", cabIp);
		bundle.putString("CABINFO_PORT", cabPort);
		bundle.putString("IMPINFO_IP", impIp);
		bundle.putString("IMPINFO_PORT", impPort);
		bundle.putString("OFSINFO_IP", ofsIp);
		bundle.putString("OFSINFO_PORT", ofsPort);
		bundle.putString("NGINXINFO_IP", nginxIp);
		bundle.putString("NGINXINFO_PORT", nginxPort);
		bundle.putString("ACCOUNT_ID", info.getAccount().getUserid());
		bundle.putString("ACCOUNT_NAME", info.getB2cinfo().getName());
		bundle.putString("ACCOUNT_USER_TYPE", info.getUserType());
	}

	/**
	 * Only a userId that is neither empty nor "-1002" counts as logged in; only then are cached
	 * cookies enabled, the cart flag reset, and B2CINFO with ERR_CODE 288 stored, otherwise the
	 * Bundle comes back empty but onLoginSuccess still sends 288 with it.
	 */
	private Bundle buildLoginBundle(LoginInfo info) {
		B2cInfo b2cInfo = info.getB2cinfo();
		String userId = b2cInfo.getUserId();
		Bundle bundle  = new Bundle();
		if (!userId.equals("") && !userId.equals("-1002")) {
			// 设置 使用cookiestore
			EnvConfig.getInstance().getHttpStack().setUseCachedCookies(true);
			//登录成功后，重置购物车标志
			ShoppingCartActivity.setCartFlag("1");
		
			bundle.putSerializable("B2CINFO", info.getB2cinfo());
			bundle.putInt("ERR_CODE", 288);
        }
		return bundle;
	}

	/**
	 * Every listed key must be present, since nothing here supplies a default; recipient, tel,
	 * city, cityName and addressNo are trimmed, the rest are kept exactly as sent.
	 */
	private Address parseAddress(Map<String, JSONDataHolder> addressMap) {
		Address address = new Address();

		address.setRecipient(addressMap.get("recipient").getString().trim());
		address.setTel(addressMap.get("tel").getString().trim());
		address.setProvince(addressMap.get("province").getString());
		address.setProvinceName(addressMap.get("provinceName").getString());
		address.setCity(addressMap.get("city").getString().trim());
		address.setCityName(addressMap.get("cityName").getString().trim());
		address.setDistrict(addressMap.get("district").getString());
		address.setDistrictName(addressMap.get("districtName").getString());
		address.setTown(addressMap.get("town").getString());
		address.setTownName(addressMap.get("townName").getString());
		address.setAddressContent(addressMap.get("addressContent").getString());
		address.setAddressDetail(addressMap.get("addressDetail").getString());
		address.setAddressNo(addressMap.get("addressNo").getString().trim());

		return address;
	}

	/**
	 * The fallback is used only when the key is absent; a key that is present is always read
	 * through getString, whatever value it holds.
	 */
	protected String getStringOrDefault(String key, Map<String, JSONDataHolder> map, String value) {
		return map.containsKey(key) ? map.get(key).getString() : value;
	}

	@Override
	public void onError(int code, String message) {
		LogUtil.logMessage2(this, "xyz (parserJSONError) errorCode=" + code + " why=" + message);
        // -1 from the parser becomes 782; any other parser code becomes the generic 779, the same
        // value mapErrorCode uses for unknown service codes.
        if (code == -1) {
            handler.sendEmptyMessage(782);
        } else {
        	handler.sendEmptyMessage(779);
        }
	}

	/**
	 * TOKEN first holds the authId read from the JSON body; a TGC cookie found below overwrites
	 * it, and an authId cookie adds AUTHID.
	 */
	public void onLoginSuccess(LoginInfo info) throws JSONException { //Set TGC
		Bundle bundle = buildLoginBundle(info);
		bundle.putString("TOKEN", info.getAuthId());

		// With no cookie store, TOKEN keeps the body authId and AUTHID is never set.
		CookieStore cookieStore = ApiClient.getCookieStore();
		if (cookieStore != null) {
			List<Cookie> cookieList = cookieStore.getCookies();
			for(Cookie cookie : cookieList){
				if (cookie.getName().equals("authId")) {
					bundle.putString("AUTHID",cookie.getValue());
				}
				if(cookie.getName().equals("TGC")){
				    String token = cookie.getValue();
				    IMConstants.setShareSource(token);
					bundle.putString("TOKEN",token);
					// The TGC is re-added as a secure cookie with path "/" and the original
					// expiry, its domain chosen by whether the app runs in the prd environment, so
					// later requests to that domain carry it.
					BasicClientCookie tgcCookie = new BasicClientCookie(cookie.getName(), cookie.getValue());
					tgcCookie.setSecure(true);
					tgcCookie.setExpiryDate(cookie.getExpiryDate());
					tgcCookie.setPath("/");
					tgcCookie.setDomain(Env.prd== StorePlusApplication.getInstance().getEnv()?"mall.example":"mall-test.example");	
					ApiClient.getCookieStore().addCookie(tgcCookie);
				}				
			}
		}
		//在bundle中放入B2cInfo
		bundle.putSerializable("B2CINFO", (B2cInfo) bundle.getSerializable("B2CINFO"));

		// Endpoints and account fields go in after the cookie loop; ACCOUNT_NAME comes from the
		// b2cinfo name and ACCOUNT_ID from the account userid.
		fillBundle(bundle, info);

		// The message's what is 288 and its obj is the Bundle, so the receiver reads the login
		// data from msg.obj.
		handler.sendMessage(handler.obtainMessage(288, bundle));
	}

	@Override
	public void onSuccess(Map<String, JSONDataHolder> jsonStringMap) {
		// Success requires successFlg to be exactly the string "1"; a missing flag or any other
		// value takes the failure branch.
		if ((jsonStringMap.containsKey("successFlg")) &&
				"1".equals(jsonStringMap.get("successFlg").getString())) { // 登录成功
			LoginInfo info = new LoginInfo();

			LoginInfo.Account account = new LoginInfo.Account();
			//  get account 
			{
				// The account, b2cinfo, cabinfo, impinfo, ofsinfo and nginxinfo objects must exist
				// in a success reply; only the fields inside them get "" defaults.
				Map<String, JSONDataHolder> accountMap = jsonStringMap.get("account").getJsonObjectMap();

				account.setMobile(
						getStringOrDefault("mobile", accountMap, "")
				);
				account.setUserid(
						getStringOrDefault("userid", accountMap, "")
				);
				
				if (accountMap.containsKey("userType")) {
					account.setUsertype(getStringOrDefault("userType",accountMap,""));
			
				}else{
					account.setUsertype("");
				}
				
				info.setAccount(account);
			}
			// authId is read from the top-level reply, not from the account object.
			info.setAuthId(
					getStringOrDefault("authId",jsonStringMap,"")
			);

			//  set b2cinfo
			{
				B2cInfo b2cInfo = new B2cInfo();
				Map<String, JSONDataHolder> b2cinfoMap = jsonStringMap.get("b2cinfo").getJsonObjectMap();

				b2cInfo.setAccountNo(
						getStringOrDefault("accountNo",b2cinfoMap,"")
				);
				
				// Addresses are parsed only when the list has at least one entry; otherwise
				// b2cInfo.address is left untouched.
				if (b2cinfoMap.get("address").getList() != null  && b2cinfoMap.get("address").getList().size()>0) {
					ArrayList<Address> addresses = new ArrayList<>();

					Address address;
					for(Map<String, JSONDataHolder> addressMap : b2cinfoMap.get("address").getList()) {
						address = parseAddress(addressMap);
						addresses.add(address);
					}

					b2cInfo.address = addresses;
				}
				b2cInfo.setCustNum(
						getStringOrDefault("custNum",b2cinfoMap,"")
				);
				b2cInfo.setEmailStatus(
						getStringOrDefault("emailStatus",b2cinfoMap,"")
				);
				b2cInfo.setEppStatus(
						getStringOrDefault("eppStatus",b2cinfoMap,"")
				);
				b2cInfo.setInternalNum(
						getStringOrDefault("internalNum",b2cinfoMap,"")
				);
				b2cInfo.setIsBindMobile(
						getStringOrDefault("isBindMobile",b2cinfoMap,"")
				);
				b2cInfo.setLogonId(
						getStringOrDefault("logonId",b2cinfoMap,"")
				);
				b2cInfo.setMemberCardNo(
						getStringOrDefault("memberCardNo",b2cinfoMap,"")
				);
				b2cInfo.setName(
						getStringOrDefault("name",b2cinfoMap,"")
				);
				b2cInfo.setNickName(
						getStringOrDefault("nickName",b2cinfoMap,"")
				);
				b2cInfo.setPhoneNo(
						getStringOrDefault("phoneNo",b2cinfoMap,"")
				);
				b2cInfo.setSex(
						getStringOrDefault("sex",b2cinfoMap,"")
				);
				b2cInfo.setUserId(
						getStringOrDefault("userId",b2cinfoMap,"")
				);
				// userType is taken from the top-level map, unlike the other b2cinfo fields.
				b2cInfo.setUserType(
						getStringOrDefault("userType",jsonStringMap,"")
				);
				b2cInfo.setYifubaoBalance(
						getStringOrDefault("yifubaoBalance",b2cinfoMap,"")
				);
				
				
				info.setB2cinfo(b2cInfo);
			}

			Map<String, JSONDataHolder> cabinfoMap = jsonStringMap.get("cabinfo").getJsonObjectMap();

			// Each server's ip and port are read without a default, so both must be present except
			// the nginx port below.
			String cabIp = cabinfoMap.get("ip").getString();
			String cabPort = cabinfoMap.get("port").getString();

			Map<String, JSONDataHolder> impinfoMap = jsonStringMap.get("impinfo").getJsonObjectMap();

			String impIp = impinfoMap.get("ip").getString();
			String impPort = impinfoMap.get("port").getString();

			Map<String, JSONDataHolder> ofsinfoMap = jsonStringMap.get("ofsinfo").getJsonObjectMap();

			String ofsIp = ofsinfoMap.get("ip").getString();
			String ofsPort = ofsinfoMap.get("port").getString();

			Map<String, JSONDataHolder> nginxInfoMap = jsonStringMap.get("nginxinfo").getJsonObjectMap();

            String nginxIp = nginxInfoMap.get("ip").getString();
            // Only the nginx port is optional and falls back to "".
            String nginxPort = nginxInfoMap.containsKey("port") ? nginxInfoMap.get("port").getString() : "";

			LoginInfo.ServerInfo cabint = new LoginInfo.ServerInfo();
			LoginInfo.ServerInfo impint = new LoginInfo.ServerInfo();
			LoginInfo.ServerInfo ofsint = new LoginInfo.ServerInfo();
			LoginInfo.ServerInfo nginxint = new LoginInfo.ServerInfo();


			cabint.setIp(cabIp);
			cabint.setPort(cabPort);

			impint.setIp(impIp);
			impint.setPort(impPort);

			ofsint.setIp(ofsIp);
			ofsint.setPort(ofsPort);

            nginxint.setIp(nginxIp);
            nginxint.setPort(nginxPort);

			info.setCabinfo(cabint);
			info.setImpinfo(impint);
            info.setNginxinfo(nginxint);
			info.setOfsinfo(ofsint);
			// A JSONException from onLoginSuccess is reported as 779 with an empty Bundle, so the
			// caller still receives a failure message.
			try{
				onLoginSuccess(info);	
			}
			catch (JSONException jsonE) {
				jsonE.printStackTrace();
				Bundle bundle = new Bundle();
				Message msg = this.handler.obtainMessage(779, bundle);
				this.handler.sendMessage(msg);
			}
		} else { // 登录失败
            // A missing errorCode becomes "", which maps to 779; needVerifyCode and
            // tgtTimeoutOrKickoff default to false and remainTimes to 0.
            String code = getStringOrDefault("errorCode",jsonStringMap,"");
			boolean needVerifyCode = jsonStringMap.containsKey("needVerifyCode") ? jsonStringMap.get("needVerifyCode").getbool() : false;
			boolean tgtTimeoutOrKickoff = jsonStringMap.containsKey("tgtTimeoutOrKickoff") ? jsonStringMap.get("tgtTimeoutOrKickoff").getbool() : false;
			int remainTimes = jsonStringMap.containsKey("remainTimes") ? jsonStringMap.get("remainTimes").getInt() : 0;

			int errorCode = mapErrorCode(code);

			Bundle bundle = new Bundle();
			bundle.putBoolean("NEED_VERIFY_CODE", needVerifyCode);
			bundle.putInt("REMAIN_TIMES", remainTimes);

			// Example: a reply with successFlg "0", errorCode "badPassword.msg2" and remainTimes 2
			// sends what 801 with REMAIN_TIMES 2 and NEED_VERIFY_CODE false.
			this.handler.sendMessage(this.handler.obtainMessage(errorCode,bundle));
		}
	}

	@Override
	public void onResult(String... params) {
		//设置 - > 使用request 中设置的cookiestore
		EnvConfig.getInstance().getHttpStack().setUseCachedCookies(true);

		// params must hold at least four values, passed in order to setCredentials; fewer throw
		// ArrayIndexOutOfBoundsException.
		LoginRequest loginRequest = new LoginRequest(requestCallback);
		loginRequest.setCredentials(params[0], params[1], params[2], params[3]);
		loginRequest.executeAsync();
	}
}
