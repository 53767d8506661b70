/*
 * Acts as both the trigger and the JSON listener for a promotion-area store request: onResult
 * builds and runs a PromAreaStoreRequest, and its parsed result comes back through request to
 * onSuccess or onError. onSuccess turns every entry of areaList into a TopicsBean holding its
 * actList entries as GoodsBeans. With an activity, the list is handed to setTopics and 315 is
 * sent; without one, the list travels as the obj of message 321. An empty or absent list sends
 * 316, and an error sends 317.
 */
package com.mivaro.mobile.ebuy.cloud.topics;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.topics.GoodsBean;
import com.mivaro.mobile.ebuy.cloud.model.topics.TopicsBean;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.net.api.promotion.PromAreaStoreRequest;
import com.mivaro.mobile.ebuy.cloud.ui.promotions.BangdanActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BangdanTopicsLoader implements DefaultJsonListener, JsonStringsListener {


	private Handler handler;
	/**
	 * When null, results go to the handler inside the message instead of through setTopics.
	 */
	private BangdanActivity activity;
	/** 将解析结果回调给本类的处理器 */
	private BaseResponseHandler request = new JsonResponseHandler(this);

	public BangdanTopicsLoader(BangdanActivity homeActivity, Handler handler) {
		activity = homeActivity;
		this.handler = handler;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> result) {

		// Each area and each activity entry is expected to carry every key read below, since each
		// lookup is chained straight into getString.
		JSONDataHolder dataHolder = result.get("areaList");
		List<Map<String, JSONDataHolder>> list = dataHolder.getList();
		if (list != null && list.size() > 0) {
			List<TopicsBean> topicsBeans = new ArrayList<TopicsBean>();
			// Each area keeps its own activity list: an areaList of 3 areas with 2, 0 and 5
			// activities yields 3 TopicsBeans with lists of sizes 2, 0 and 5, in the same order.
			for (int i = 0; i < list.size(); i++) {
				TopicsBean topicsBean = new TopicsBean();
				List<Map<String, JSONDataHolder>> goodsList = list
						.get(i).get("actList").getList();
				List<GoodsBean> goodsBeanList = new ArrayList<GoodsBean>();
				for (Map<String, JSONDataHolder> goodsMap : goodsList) {
					GoodsBean goodsBean = new GoodsBean();
					goodsBean.setActivityId(goodsMap.get("activityId").getString());
					goodsBean.setActivityName(goodsMap.get("actName").getString());
					goodsBean.setActivityTemplateId(goodsMap.get("prdSortType")
							.getString());
					goodsBean.setActivityUrl(goodsMap.get("actPictureUrl").getString());
					goodsBean.setPosition(goodsMap.get("actPosition").getString());
					goodsBean.setActRule(goodsMap.get("actRule").getString());
					goodsBeanList.add(goodsBean);
				}

				topicsBean.setActList(goodsBeanList);
				topicsBean.setAreaId(list.get(i).get("areaId").getString());
				topicsBean.setAreaAddRow(list.get(i).get("areaAddRow")
						.getString());
				topicsBean.setAreaDisPosition(
						list.get(i).get("areaDisPosition").getString());
				topicsBean.setAreaStyleType(list.get(i).get("areaStyleType")
						.getString());
				topicsBean.setAreaBgColor(list.get(i).get("areaBgColor")
						.getString());
				topicsBean.setIndexPicUrl(list.get(i).get("indexPicUrl")
						.getString());
				topicsBean.setAreaName(list.get(i).get("areaName")
						.getString());
				topicsBeans.add(topicsBean);
			}
			// Here 315 only signals that the activity already holds the data, whereas 321 carries
			// the data itself.
			if (activity != null) {
				activity.setTopics(topicsBeans);
				handler.sendEmptyMessage(315);
			} else {
				Message message = new Message();
				message.what = 321;
				message.obj = topicsBeans;
				handler.sendMessage(message);

			}
		} else {
			handler.sendEmptyMessage(316);
		}
		LogUtil.logMessage3(this, "topics onParseOver success=====>");
	}

	@Override
	public void onResult(String... params) {
		// All strings from the caller are passed through unchanged to the store request, which
		// reports back through request.
		PromAreaStoreRequest storeRequest = new PromAreaStoreRequest(request, params);
		storeRequest.executeSync();
	}

	@Override
	public void onError(int errorCode, String msg) {
		// errorCode and msg are only dropped; the handler learns just that message 317 occurred.
		handler.sendEmptyMessage(317);
		LogUtil.logMessage3(this, "topics onParseOver error=====>");
	}

}
