/*
 * Looks up the member cards linked to a phone number, using a verification code, and reports the
 * result to a Handler as 111 on success or 110 on failure. queryCardNo sends the request, and
 * onSuccess checks the returned card list before reporting.
 */
package com.mivaro.mobile.ebuy.cloud.membercard;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.account.SearchBindedInfoCmd;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.Map;

/**
 * 按手机号查询关联的会员卡
 */
public class CardNoQueryCallback implements DefaultJsonListener {

    private Handler handler;

    private HttpResponseHandler requestManager;

    public CardNoQueryCallback(Handler handler) {

        this.handler = handler;

        this.requestManager = new JsonResponseHandler(this);
    }

    @Override
    public void onError(int status, String error) {
        // Transport failures send 110 without obj, so the Handler sees null instead of a message
        // string.
        handler.sendEmptyMessage(110);
    }

    public void queryCardNo(String phone, String vcode) {

    	SearchBindedInfoCmd cmd = new SearchBindedInfoCmd(requestManager, phone, vcode);
		
		cmd.executeAsync();
    }
    

	@Override
	public void onSuccess(Map<String, JSONDataHolder> data) {
		
		String result = data.get("isSuccess").getString();
		
		Message msg = new Message();
		
		if("1".equals(result)) {
			ArrayList<Map<String,JSONDataHolder>> cardNoList = (ArrayList<Map<String,JSONDataHolder>>) data.get("cardNoList").getList();
			// A successful reply with a null or empty cardNoList is still treated as a failure:
			// 110 with a fixed prompt text. One card or more sends the whole reply map as obj with
			// 111, and the Handler reads cardNoList from it.
			if (cardNoList == null || cardNoList.size()==0) {
				//小于1个会员卡号 提示错误 
				msg.obj = "无关联门店会员卡账号，请确认手机号码";
				msg.what = 110;
				handler.sendMessage(msg);
			}else {
				
				// 大于等于1个成功
				msg.obj = data;
				msg.what = 111;
				handler.sendMessage(msg);
			}
			
		}else {
			// A server-reported failure sends 110 with the errorMessage text.
			String faileMsg = data.get("errorMessage").getString();
			msg.obj = faileMsg;
			msg.what = 110;
			handler.sendMessage(msg);
		}
	}
}
