/*
 * Submits a feedback entry and reports the outcome to a Handler. sendRequest passes the first five
 * params to FeedbackCmd through the shared JsonResponseHandler. onSuccess reads the first map of
 * the resultInfo list: isSucess 0 sends 8451, and 1 sends 8452 with errorMessage (null when that
 * key is absent). Any other value, including a missing flag, goes through onError to 8453.
 */
package com.mivaro.mobile.ebuy.cloud.order.processor;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.misc.FeedbackCmd;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;

import java.util.Map;

/**
 * 意见提交结果后台信息解析处理器
 * 
 */
public class ResultInfoProcessor implements DefaultJsonListener {

	private BaseResponseHandler request = new JsonResponseHandler(this);

	private Handler handler;

	public ResultInfoProcessor(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onError(int errorCode, String why) {
		handler.sendEmptyMessage(8453);
	}

	@Override
	public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonResult) {
		// 用于记录接口成功标志的标识(0:成功, 1:失败)
		int isSucess = -1;
		// 用于记录错误的信息
		String errorMessage = null;

		// Only element 0 of resultInfo is read; an empty list throws IndexOutOfBoundsException.
		Map<String, DefaultJSONParser.JSONDataHolder> resultInfoMap = jsonResult.get("resultInfo").getList().get(0);

		if (resultInfoMap.containsKey("isSucess")) {
			isSucess = resultInfoMap.get("isSucess").getInt();
		}

		// 未返回标识时按错误处理
		if (isSucess == -1) {
			// Calling onError keeps 8453 as the single failure code for both a missing flag and a
			// transport error.
			onError(0, "");
		}
		// 0代表成功
		else if (isSucess == 0) {
			handler.sendEmptyMessage(8451);
		}
		// 1代表失败
		else if (isSucess == 1) {

			// 获取错误的标识
			if (resultInfoMap.containsKey("errorCode")) {
				resultInfoMap.get("errorCode").getString();
			}

			// 获取错误的信息
			if (resultInfoMap.containsKey("errorMessage")) {
				errorMessage = resultInfoMap.get("errorMessage").getString();
			}

			Message msg = new Message();
			msg.what = 8452;
			msg.obj = errorMessage;
			handler.sendMessage(msg);
		} else {
			// An unexpected flag such as isSucess = 2 is treated like a missing one.
			onError(0, "");
		}
	}

	/**
	 * 发送请求连接
	 */
	public void sendRequest(String... params) {
		FeedbackCmd feedbackCmd = new FeedbackCmd(request);
		// params needs at least five entries in this fixed order; fewer throw
		// ArrayIndexOutOfBoundsException, and extra entries are ignored.
		feedbackCmd.setFeedbackInfo(params[0], params[1], params[2], params[3], params[4]);
		feedbackCmd.executeAsync();
	}
}
