/*
 * Loads the subtitles under one help title and hands them to HelpCentreActivity.
 * requestHelpSubTitles records the title id and fires the single HelpSubTitleRequest this object
 * holds. onSuccess turns each subTitleId and subTitleName into a HelpInfo and passes the list,
 * with the recorded title id, to updateChildren. A failed request or a reply whose flag is not "1"
 * changes nothing.
 */
package com.mivaro.mobile.ebuy.cloud.processor.service;

import com.mivaro.mobile.ebuy.cloud.model.HelpInfo;
import com.mivaro.mobile.ebuy.cloud.net.request.HelpSubTitleRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.more.HelpCentreActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 帮助中心子标题
 *
 */

public final class HelpSubTitleProcessor implements DefaultJsonListener {

	private HelpCentreActivity helpCentre = null;// 帮助主界面
	/**
	 * The id from the most recent request; if two requests overlap, both replies are reported
	 * under the later id.
	 */
	private String titleId;// 帮助主标题id

	private JsonResponseHandler requester = new JsonResponseHandler(this);
	/**
	 * One request object is reused for every call, with its title id reset each time.
	 */
	private HelpSubTitleRequest subTitleRequest = new HelpSubTitleRequest(requester);

	/**
	 * 构造函数
	 *
	 * @param helpCentre
	 */
	public HelpSubTitleProcessor(HelpCentreActivity helpCentre) {
		this.helpCentre = helpCentre;
	}

	/**
	 * 请求服务器的帮助子标题列表
	 *
	 * @param titleId
	 */
	public void requestHelpSubTitles(String titleId) {
		this.titleId = titleId;
		subTitleRequest.setTitleId(titleId);
		subTitleRequest.executeAsync();
	}

	@Override
	public void onError(int errorCode, String errorMsg) {

	}

	@Override
	public void onSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> resultJSONs) {
		// The reply flag is read under the key "isSucess"; a reply without that key makes the
		// getString call throw.
		String isSucess = resultJSONs.get("isSucess").getString();
		if ("1".equals(isSucess)) {
			List<Map<String, DefaultJSONParser.JSONDataHolder>> list = resultJSONs
					.get("HelpSubTitleList").getList();
			List<HelpInfo> subTitlelist = new ArrayList<>();
			HelpInfo subInfo;
			String subTitleId;
			String subTitleName;

			for (int i = 0, size = list.size(); i < size; i++) {
				subTitleId = list.get(i).get("subTitleId").getString();
				subTitleName = list.get(i).get("subTitleName").getString();
				subInfo = new HelpInfo();
				subInfo.setSubTitleId(subTitleId);
				subInfo.setSubTitleName(subTitleName);
				subTitlelist.add(subInfo);
			}

			// The recorded titleId tells the activity which group these children belong to.
			helpCentre.updateChildren(titleId, subTitlelist);
		}
	}
}
