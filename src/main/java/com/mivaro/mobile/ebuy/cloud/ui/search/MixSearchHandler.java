/*
 * Turns search status messages into screen changes on MixSearchActivitys, switching among the
 * empty state, the result list and the loading overlay and setting keywordHidden. Codes 4620 and
 * 4618 both end in fetchData, 4620 with the reported goods count and 4618 with "0". Code 4608
 * additionally asks HotProductProcessor for recommended products using activity.handler.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.processor.search.HotProductProcessor;

import java.util.List;

/**
 * 处理来自搜索请求的消息
 * 
 */
class MixSearchHandler extends Handler {

	final MixSearchActivitys activity;

	MixSearchHandler(MixSearchActivitys uiAdapter) {
		this.activity = uiAdapter;
	}

	@Override
	public void handleMessage(Message msg) {
		// The message codes come from MixSearchProductAdapter, which sends 4608, 4618, 4620 and 4624;
		// 4616 and 4617 are sent through activity.handler by HotProductProcessor.
		switch (msg.what) {
		// 无结果，提示并请求推荐商品
		case 4608:
			activity.showEmptyState();
			activity.keywordHidden = true;
			activity.showToast(activity.getResources().getString(R.string.no_correct_result));
			new HotProductProcessor(activity.handler).requestHotProducts(activity.keyword);
			// The count passed is "0" here, unlike case 4620, which forwards the number the server
			// reported.
			activity.fetchData(activity.keyword, "0");
			break;
		// 推荐成功
		case 4616: {
			activity.hideLoadingOverlay();
			activity.hintLayout.setVisibility(View.VISIBLE);
			List list = (List) msg.obj;
			// A null or empty list leaves the hint layout shown with no items added.
			if (list != null && !list.isEmpty()) {
				activity.populateItems(list);
			}
			break;
		}
		// 推荐失败
		case 4617:
			activity.hideLoadingOverlay();
			activity.showToastRes(2131362474);
			break;
		// 无精确结果，显示相关商品
		case 4618: {
			activity.showResultList();
			activity.keywordHidden = true;
			StringBuffer resultTextbf = new StringBuffer();
			if (activity.keyword != null)
				resultTextbf.append("“").append(activity.keyword).append("”");
			resultTextbf.append("共搜索到相关商品");
			activity.resultCountText.setText(resultTextbf.toString());
			// The adapter sends "true" here, so the sort and filter bars are hidden; any other
			// value, null included, keeps them visible.
			if (Boolean.parseBoolean((String) msg.obj)) {
				activity.sortLayout.setVisibility(View.GONE);
				activity.filterLayout.setVisibility(View.GONE);
			} else {
				activity.sortLayout.setVisibility(View.VISIBLE);
				activity.filterLayout.setVisibility(View.VISIBLE);
			}
			activity.fetchData(activity.keyword, "0");
			break;
		}
		case 4619:
			activity.hideLoadingOverlay();
			activity.showToastRes(2131362698);
			break;
		// 有搜索结果
		case 4620: {
			activity.showResultList();
			activity.keywordHidden = false;
			activity.updateKeywordViews();
			// msg.obj is the goodsCount string from the response, e.g. "45", which is both
			// displayed and handed to fetchData.
			String count = (String) msg.obj;
			activity.showResultCount(count);
			activity.fetchData(activity.keyword, count);
			break;
		}
		// 搜索失败或无结果
		case 4624:
			activity.hideLoadingOverlay();
			activity.keywordHidden = true;
			activity.showEmptyState();
			break;
		default:
			break;
		}
	}
}
