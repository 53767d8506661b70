/*
 * Requests an SMS verification code for an account merge and reports the result to a Handler.
 * sendSmsCode sends the request and keeps the phone number, which onSuccess returns with the
 * result. Success sends 1000 with the phone and an account map, and two specific error codes send
 * 269 alone. Other failures send 1001 with the phone, a message and a resend count in arg1.
 */
package com.mivaro.mobile.ebuy.cloud.membercard;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.account.SendMergeValidCodeCmd;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取短信验证码
 */
public final class SmsVerifyCallback implements DefaultJsonListener {

    private Handler handler;

    private HttpResponseHandler requestManager = new JsonResponseHandler(this);
    /**
     * Phone number from the latest sendSmsCode call, attached to both the 1000 and the 1001
     * messages.
     */
    private String phone;

    public SmsVerifyCallback(Handler handler) {

        this.handler = handler;
    }

    @Override
    public void onError(int status, String error) {

        handler.sendEmptyMessage(1001);
    }
    
    public void sendSmsCode(String accountType, String cellPhone, String imageValidCode, String email) {
        SendMergeValidCodeCmd cmd = new SendMergeValidCodeCmd(this.requestManager);
        
        cmd.setValidateInfo(accountType, imageValidCode, cellPhone, email);
        
        cmd.executeAsync();
        
        phone = cellPhone;
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> data) {

        String result = data.get("isSuccess").getString();

        Message msg = new Message();

        if (result != null && result.equals("1")) {

            msg.what = 1000;
            Map<String, String> hashMap = new HashMap<String, String>();
            // Each account field defaults to an empty string when it is absent, so the map always
            // holds all four keys.
            hashMap.put("suningAccount", data.containsKey("suningAccount") ? data.get("suningAccount").getString() : "");
            hashMap.put("cardNum", data.containsKey("cardNum") ? data.get("cardNum").getString() : "");
            hashMap.put("cellphone", data.containsKey("cellphone") ? data.get("cellphone").getString() : "");
            hashMap.put("achieve", data.containsKey("achieve") ? data.get("achieve").getString() : "");
            msg.obj = new Object[] {phone,hashMap};
            handler.sendMessage(msg);
        } else {
        		// errorCode defaults to "" when the reply lacks it, and it is logged before the
        		// two constant checks.
        		String errorCode ="";
        		if(data.containsKey("errorCode")){
        			errorCode = data.get("errorCode").getString();
        		}
	    		LogUtil.logMessage3(this, "errorCode = " + errorCode);
	    		if(HomeConstants.CODE_5015.equals(errorCode)||HomeConstants.ERROR_MEMBER_TYPE.equals(errorCode)){
	    			handler.sendEmptyMessage(269);
	    			return ;
	    		}
	    		
    			String str = data.get("sendCount").getString();
    			try	{
	    			// arg1 is the reported sendCount plus one, so "2" gives 3. A null or
	    			// non-numeric value makes parseInt throw, and arg1 falls back to 0.
	    			msg.arg1 = Integer.parseInt(str) + 1;
    			} catch (Exception e) {
	    			msg.arg1 = 0;
	    		} // 计算出当前重发的次数
    			
	        	String failMsg = data.containsKey("errorMessage") ? data.get("errorMessage").getString() : "请求失败，请重试";
	        	// An errorMessage that is present but empty gets the same default retry text as a
	        	// missing one.
	        	if(failMsg.length() == 0) {
	        		failMsg="请求失败，请重试";
	        	}
	        	msg.what = 1001;
	        	msg.obj = new String[] {phone,failMsg};
	        	handler.sendMessage(msg);
        }
    }

}
