/*
 * Fetches keyword suggestions for a keyword and city and hands up to ten of them to a Handler as
 * KeyWord objects. requestSuggestions fires an AssociateWordsRequest, and the shared
 * JsonResponseHandler routes the reply to onSuccess, which sends message 4625. Errors send
 * nothing.
 */
package com.mivaro.mobile.ebuy.cloud.processor.search;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.model.KeyWord;
import com.mivaro.mobile.ebuy.cloud.net.search.AssociateWordsRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索联想字匹配业务数据处理器
 *
 */
public class KeywordSuggestProcessor implements DefaultJsonListener {

	private Handler handler;
	private BaseResponseHandler requester = null;

	/**
	 * 构造函数
	 *
	 * @param handler
	 */
	public KeywordSuggestProcessor(Handler handler) {
		this.requester = new JsonResponseHandler(this);
		this.handler = handler;
	}

	/**
	 * Left empty, so a failed request produces no message and the receiver keeps whatever
	 * suggestions it last received.
	 */
	@Override
	public void onError(int errorCode, String errorMsg) {
	}

	/**
	 * 获取联想字列表
	 *
	 * @param keyword
	 * @param cityId
	 */
	public void requestSuggestions(String keyword, String cityId) {
		AssociateWordsRequest request = new AssociateWordsRequest(requester);
		request.setParams(keyword, cityId);
		request.executeAsync();
	}

	@Override
	public void onSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> resultJSONs) {
		// 搜索成功
		List<Map<String, DefaultJSONParser.JSONDataHolder>> associateWords = resultJSONs
				.get("associateWords").getList();
		// Keeps only the first ten entries; a reply with 15 words yields 10 KeyWord objects.
		// subList is a view of the parsed list, not a new list.
		if (associateWords != null && associateWords.size() > 10) {
			associateWords = associateWords.subList(0, 10);
		}
		// With a null list or a null handler, nothing is sent.
		if (associateWords != null && handler != null) {
			List<KeyWord> keyWordList = new ArrayList<KeyWord>();
			for (int i = 0, size = associateWords.size(); i < size; i++) {
				KeyWord keyWord = new KeyWord();
				// Only the "keyword" field of each entry is copied into the KeyWord.
				keyWord.setKeyname(associateWords.get(i).get("keyword").getString());
				keyWordList.add(keyWord);
			}
			Message message = new Message();
			message.obj = keyWordList;
			message.what = 4625;
			handler.sendMessage(message);
		}
	}
}
