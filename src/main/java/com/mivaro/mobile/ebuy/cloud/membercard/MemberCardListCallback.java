/*
 * Requests the list of bound member cards and reports it to a Handler, either as 1110 with the
 * full reply map or as 1111 with a text.
 */
package com.mivaro.mobile.ebuy.cloud.membercard;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.account.GetBindMemberCardCmd;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.Map;

/** 查询会员卡列表
 */
public final class MemberCardListCallback implements DefaultJsonListener {
	
	private HttpResponseHandler requestManager = new JsonResponseHandler(this);
	
	private Handler handler;
	
	public MemberCardListCallback(Handler handler) {
		
		this.handler = handler;
	}
	
	@Override
	public void onError(int status, String error) {
		
		// A transport failure sends 1111 with a null obj, unlike the server-failure path below,
		// which always sets a string.
		handler.sendEmptyMessage(1111);
	}
	
	public void queryMemberCards() {
		
		GetBindMemberCardCmd cmd = new GetBindMemberCardCmd(requestManager);
		
		cmd.executeAsync();
	}
	
	@Override
	public void onSuccess(Map<String, JSONDataHolder> data) {
		
		Message msg = new Message();
		
		String result = data.get("isSuccess").getString();
		
		if(result != null && result.equals("1")) {
			
			msg.obj = data;
			
			msg.what = 1110;
			
			// An empty cardNoList turns a success into 1111 with a fixed text. A reply with no
			// cardNoList key still counts as success and is sent as 1110.
			if (data.containsKey("cardNoList") && data.get("cardNoList").getList().size() == 0) {
				// 若返回的卡列表为空，则当做出错处理
				msg.obj = "抱歉，尚未检测出门店会员卡";
				msg.what = 1111;
			}
			
			handler.sendMessage(msg);
			
		} else {
			
			if(data.containsKey("errorMessage")) {
				msg.obj = data.get("errorMessage").getString();
			} else {
				// A missing errorMessage becomes an empty string, so obj is never null on this
				// path.
				msg.obj = "";
			}
			
			msg.what = 1111;
			
			handler.sendMessage(msg);
		}
	}
}
