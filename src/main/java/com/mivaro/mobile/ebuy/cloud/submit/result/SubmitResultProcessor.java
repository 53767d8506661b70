/*
 * Submits a binding of a mail account to a phone and reports the result to a Handler. submit sends
 * MailAccountBindCellCmd with mac, account and code, and remembers mac in requestKey. onSuccess
 * sends 1300 carrying that key when isSuccess is "1", 269 when errorCode equals
 * HomeConstants.CODE_5015, and otherwise 1301 with the server's errorMessage or a fixed retry
 * text.
 */
package com.mivaro.mobile.ebuy.cloud.submit.result;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.account.mail.MailAccountBindCellCmd;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;

import java.util.Map;

/***
 * 郵箱帳戶綁定手機後提交結果 <br/>
 */
public final class SubmitResultProcessor implements DefaultJsonListener {

	/**
	 * 郵箱帳號請求結果處理handler
	 */
	private Handler handler;

	/***
	 * 构造方法，初始化郵箱帳號请求处理handler
	 */
	public SubmitResultProcessor(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 異常回調函數
	 */
	@Override
	public void onError(int errorCode, String why) {
		// This message is empty, so its obj is null, unlike the 1301 from onSuccess, which carries
		// text; the receiver must handle both.
		handler.sendEmptyMessage(1301);
	}

	/**
	 * 綁定資訊請求對象
	 */
	private BaseResponseHandler request = new JsonResponseHandler(this);
	/**
	 * 提交時的第一個參數，成功後回傳給handler
	 */
	private String requestKey;

	/***
	 * 提交綁定資訊
	 */
	public void submit(final String mac, final String account, final String code) {
		MailAccountBindCellCmd mailAccountBindCellCmd = new MailAccountBindCellCmd(request);
		mailAccountBindCellCmd.setBindInfo(mac, account, code);
		mailAccountBindCellCmd.executeAsync();
		// Each submit overwrites requestKey, so a success reports the mac of the latest submit,
		// not necessarily the one that reply belongs to.
		requestKey = mac;
	}

	/***
	 * 成功響應回調函數
	 * 
	 * @param jsonResult
	 *            json返回解析的對象
	 */
	@Override
	public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonResult) {
		String isSuccess = jsonResult.get("isSuccess").getString();
		String errorCode = "";
		Message msg = new Message();
		// Only the exact string "1" counts as success; null or any other value takes the error
		// path.
		if (isSuccess != null && isSuccess.equals("1")) {
			msg.what = 1300;
			msg.obj = requestKey;
			handler.sendMessage(msg);
		} else {
			// When the reply has no errorCode key, errorCode keeps its initial empty string.
			if (jsonResult.containsKey("errorCode"))
				errorCode = jsonResult.get("errorCode").getString();
			LogUtil.logMessage3(this, "errorCode = " + errorCode);
			
			if (HomeConstants.CODE_5015.equals(errorCode)){
                handler.sendEmptyMessage(269);
            } else {
            	msg.what = 1301;
    			// The server's errorMessage is used when the key is present; otherwise a fixed
    			// retry text is sent.
    			msg.obj = jsonResult.containsKey("errorMessage") ? jsonResult.get("errorMessage")
    					.getString() : "请求失败，请重试";
    			handler.sendMessage(msg);
            }
		}
	}

}
