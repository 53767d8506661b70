/*
 * Registers a group-buy order from an Intent's extras and reports the server's result to a UI
 * handler as message codes 297 to 300. When the reply's errorCode equals HomeConstants.CODE_5015,
 * it logs in with the first saved account instead. The login reply goes to LoginRedirectHandler,
 * which reads the package-private activity and intent fields and calls submitOrder again with the
 * saved intent, so submitOrder must run before any reply can reach the re-login path.
 */
package com.mivaro.mobile.ebuy.cloud.goodsdetail;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.auth.LoginRequester;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonStreamResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.b.b.product.GroupBuyRegisterRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonCallbackListener;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;

import java.util.Map;

public class GroupPurchaseOrder implements JsonCallbackListener {

	private JsonStreamResponseHandler requester;
	/**
	 * Created along with this object, so the no-argument Handler constructor binds it to the
	 * Looper of the thread that constructs GroupPurchaseOrder.
	 */
	private Handler loginHandler = new LoginRedirectHandler(this);
	private Handler resultHandler;
	Activity activity;
	Intent intent;
	
	public GroupPurchaseOrder(Handler resultHandler, Activity activity) {
		this.activity = activity;
		this.resultHandler = resultHandler;
		this.requester = new JsonStreamResponseHandler(this);
	}

	@Override
	public void onSuccess(Map<String, JSONDataHolder> jsonData, Object... args) {
    	// Replies are handled only when no extra arguments come with them, or the first one is
    	// null; otherwise the reply is dropped and no message is sent.
    	if(args == null || args.length == 0 || args[0] == null)
    	{
	    	// 2. distill useful data from the response
	    	String resultCode = jsonData.get("resultCode").getString();
	    	String errorCode = jsonData.get("errorCode").getString();
	    	//用户未登录
			if(HomeConstants.CODE_5015.equals(errorCode)){
				loadSavedAccount();
				return;
			}
	    	String message  = jsonData.get("message").getString();
	    	// 3. notify the ui thread of the result via the handler
			if("0".equals(resultCode)){
				//　登记成功
				Message msg = resultHandler.obtainMessage();
				msg.obj = message;
				msg.what = 297;
				resultHandler.sendMessage(msg);
			} else if("1".equals(resultCode) || "".equals(resultCode)){
				// 登记失败
				Message msg = new Message();
				// An empty resultCode is treated like "1", so the message text is sent with 300;
				// "2" sends 298 without text, and any other value sends 299.
				msg.what = 300;
				msg.obj = message;
				resultHandler.sendMessage(msg);
			} else if("2".equals(resultCode)){
				resultHandler.sendEmptyMessage(298);
			} else {
				resultHandler.sendEmptyMessage(299);
			}
		}
	}

	@Override
	public void onError(int code, String msg, Object... args) {
		resultHandler.sendEmptyMessage(299);
	}

	public void submitOrder(Intent intent){
		// Kept so the re-login path can resubmit the same order without the caller's help.
		this.intent = intent;

		Bundle order = intent.getExtras();
        GroupBuyRegisterRequest request = new GroupBuyRegisterRequest(requester);
        request.addParam("phonenum", order.getString("phonenum"));
        request.addParam("username", order.getString("username"));
        request.addParam("quantity", order.getString("quantity"));
        request.addParam("grppurid", order.getString("grppurid"));
        request.addParam("cityid", order.getString("cityid"));
        request.addParam("salesorgcode", order.getString("salesorgcode"));
        request.addParam("partnumber", order.getString("partnumber"));
        request.addParam("vendorcode", order.getString("vendorcode"));
        request.addParam("depot", order.getString("depot"));
        // storeId is fixed here rather than read from the extras; every other parameter is copied
        // under the same key as its extra.
        request.addParam("storeId", "10052");
        request.executeAsync();
	}
	
	/**
	 * 直接通过当前账户登录
	 *
	 */
	private void loadSavedAccount(){
	    AccountManager am = AccountManager.get(activity);
	    Account[] accounts = am.getAccountsByType("com.mivaro.mobile.ebuy.cloud");
	    // With no saved account of this type nothing is sent to resultHandler, so the UI gets no
	    // result for this reply.
	    if (accounts.length > 0) {
	    	Account account = accounts[0];
	    	String username = account.name;
	    	String password = am.getPassword(account);
	    	// The login reply goes to the LoginRedirectHandler, which resubmits the order.
	    	LoginRequester lr = new LoginRequester(loginHandler);
	    	lr.onResult(username, password);
	    }
	}
}
