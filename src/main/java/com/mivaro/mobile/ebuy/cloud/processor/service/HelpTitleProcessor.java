/*
 * Loads the top-level help titles and hands them to HelpCentreActivity. requestHelpTitles fires
 * the single HelpTitleRequest this object holds, and onSuccess turns each titleId and titleName
 * into a HelpInfo and passes the list to updateGroups. Errors and replies whose isSuccess is not
 * "1" leave the activity untouched.
 */
package com.mivaro.mobile.ebuy.cloud.processor.service;

import com.mivaro.mobile.ebuy.cloud.model.HelpInfo;
import com.mivaro.mobile.ebuy.cloud.net.request.HelpTitleRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.more.HelpCentreActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 帮助中心主标题
 *
 */

public final class HelpTitleProcessor implements DefaultJsonListener {

	private HelpCentreActivity helpCentre = null;

	private JsonResponseHandler requester = new JsonResponseHandler(this);
	/**
	 * Built once with the shared requester and reused on every call.
	 */
	private HelpTitleRequest titleRequest = new HelpTitleRequest(requester);

	/**
	 * 构造函数
	 *
	 * @param helpCentre
	 */
	public HelpTitleProcessor(HelpCentreActivity helpCentre) {
		this.helpCentre = helpCentre;
	}

	/**
	 * 请求服务器的主标题列表
	 */
	public void requestHelpTitles() {
		titleRequest.executeAsync();
	}

	@Override
	public void onError(int errorCode, String errorMsg) {

	}

	@Override
	public void onSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> resultJSONs) {
		// Reads the "isSuccess" key here, while HelpSubTitleProcessor reads "isSucess".
		String isSucess = resultJSONs.get("isSuccess").getString();// 请求是否成功
		if ("1".equals(isSucess)) {// 请求成功
			List<Map<String, DefaultJSONParser.JSONDataHolder>> list = resultJSONs
					.get("HelpTitleList").getList();
			List<HelpInfo> groups = new ArrayList<>();
			HelpInfo groupInfo;
			String titleId;
			String titleName;

			// HelpTitleList must be present when isSuccess is "1", since size() is called on it
			// without a null check.
			for (int i = 0, size = list.size(); i < size; i++) {
				titleId = list.get(i).get("titleId").getString();
				titleName = list.get(i).get("titleName").getString();
				groupInfo = new HelpInfo();
				groupInfo.setTitleId(titleId);
				groupInfo.setTitleName(titleName);
				groups.add(groupInfo);
			}

			helpCentre.updateGroups(groups);

		}
	}

}
