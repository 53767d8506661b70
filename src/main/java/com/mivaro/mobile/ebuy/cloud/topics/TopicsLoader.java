/*
 * Acts as both the trigger and the JSON listener for a single promotion area. onResult sends a
 * PromAreaRequest for the id in params[0], and the parsed result reaches onSuccess or onError
 * through request. onSuccess builds one TopicsBean from the first entry of areaList only, with
 * that entry's actList as GoodsBeans, and sends it as the obj of message 315. An empty or absent
 * list sends 316, and an error sends 317.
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
import com.mivaro.mobile.ebuy.cloud.net.api.promotion.PromAreaRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicsLoader implements DefaultJsonListener, JsonStringsListener{


	private Handler handler;
	/** 将解析结果回调给本类的处理器 */
	private BaseResponseHandler request = new JsonResponseHandler(this);


	public TopicsLoader(Handler handler){
		this.handler = handler;
	}


	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> result) {

		JSONDataHolder dataHolder = result.get("areaList");
		List<Map<String, JSONDataHolder>> list = dataHolder.getList();
		if(list != null && list.size() > 0){

			TopicsBean topicsBean = new TopicsBean();
			List<TopicsBean> topicsBeans = new ArrayList<TopicsBean>();
			// Only index 0 is read; an areaList of 3 areas yields one bean for the first area, and
			// the other two are ignored.
			List<Map<String, JSONDataHolder>> goodsList = list
					.get(0).get("actList").getList();
			List<GoodsBean> goodsBeanList = new ArrayList<GoodsBean>();
			// Every activity entry must carry all six keys read below, since each lookup is
			// chained straight into getString.
			for(Map<String, JSONDataHolder> goodsMap : goodsList){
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
			topicsBean.setAreaId(list.get(0).get("areaId").getString());
			topicsBean.setAreaAddRow(list.get(0).get("areaAddRow").getString());
			topicsBean.setAreaDisPosition(list.get(0).get("areaDisPosition").getString());
			topicsBean.setAreaStyleType(list.get(0).get("areaStyleType").getString());
			topicsBean.setAreaBgColor(list.get(0).get("areaBgColor").getString());
			topicsBean.setIndexPicUrl(list.get(0).get("indexPicUrl").getString());
			topicsBean.setAreaName(list.get(0).get("areaName").getString());
			topicsBean.setActList(goodsBeanList);
			topicsBeans.add(topicsBean);

			// obtainMessage takes a pooled Message already targeted at this handler, so
			// sendMessage delivers the bean to that handler.
			Message msg = handler.obtainMessage();
			msg.obj = topicsBean;
			msg.what = 315;
			handler.sendMessage(msg);
		}else{
			handler.sendEmptyMessage(316);
		}
		LogUtil.logMessage3(this, "topics onParseOver success=====>");
	}

	@Override
	public void onResult(String... params) {
		// params must hold at least one string; only the first is used as the area id, and any
		// others are ignored.
		String promAreaId = params[0];
		PromAreaRequest promAreaRequest = new PromAreaRequest(request);
		promAreaRequest.setPromAreaId(promAreaId);
		promAreaRequest.executeSync();
	}

	@Override
	public void onError(int errorCode, String msg) {
		// errorCode and msg are not forwarded; the handler only learns that message 317 occurred.
		handler.sendEmptyMessage(317);
		LogUtil.logMessage3(this, "topics onParseOver error=====>");
	}

}
