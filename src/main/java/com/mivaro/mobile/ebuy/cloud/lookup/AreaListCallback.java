/*
 * Fetches a list of areas asynchronously and reports the result to the caller's Handler as message
 * codes: 1 on a network error, 3 when the reply holds no entries, and 2 with a List of AreaModel
 * in obj otherwise. The caller may set an area code with setAreaCode before calling requestAreas.
 * The JsonResponseHandler built in the constructor routes the reply back to onSuccess or onError
 * on this same object.
 */
package com.mivaro.mobile.ebuy.cloud.lookup;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.model.AreaModel;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.request.business.lookup.AreaListRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AreaListCallback implements DefaultJsonListener{

	private JsonResponseHandler netRequest;
	private Handler handler;
	private String areaCode;

	public AreaListCallback(Handler handle) {
		// Starts empty so requestAreas can be called without setAreaCode first.
		areaCode = "";
		netRequest = new JsonResponseHandler(this);
		handler = handle;
	}
	
	public void requestAreas() {
		AreaListRequest req = new AreaListRequest(netRequest);
		req.setParams(areaCode);
		req.executeAsync();
	}
	
	@Override
	public void onError(int status, String errorMessage) {
		handler.sendEmptyMessage(1);
	}

    public void setAreaCode(String areaCode){
        this.areaCode = areaCode;
    }
	
	@Override
	public void onSuccess(Map<String, JSONDataHolder> datas) {
		// A missing "areaList" key and an empty list both end in code 3 below, so the handler
		// cannot tell them apart.
		JSONDataHolder areaHolder = datas.get("areaList");
		List<Map<String, JSONDataHolder>> areaLst = null == areaHolder ? null : areaHolder.getList();
		if (null == areaLst || areaLst.size() <= 0) {
			handler.sendEmptyMessage(3);
			return;
		}

		List<AreaModel> areaList = new ArrayList<AreaModel>();
		// Taken from the handler's pool, so the message is already targeted at that handler when
		// sendMessage is called.
		Message msg = handler.obtainMessage();
		AreaModel am = null;
        int areaLstSize = areaLst.size();
		for (int i = 0; i < areaLstSize; i++) {
			// Each entry is read by the keys areaName and areaCode and copied into a new
			// AreaModel, keeping the server's order.
			String areaName = areaLst.get(i).get("areaName").getString();
			String areaCode_new = areaLst.get(i).get("areaCode").getString();
			am = new AreaModel();
			am.setAreaCode(areaCode_new);
			am.setAreaName(areaName);
			areaList.add(am);
		}
		msg.obj = areaList;
		msg.what = 2;
		handler.sendMessage(msg);

	}

}
