/*
 * Requests the detail of one unit group purchase and delivers it to the handler as a
 * UnitGroupBean. onResult builds a TuanDetailRequest from four string arguments and starts it. The
 * JsonResponseHandler created in the constructor then calls back onSuccess, which sends 8193 with
 * the bean, or onError, which sends 8194 with an empty-string obj.
 */
package com.mivaro.mobile.ebuy.cloud.unitgroup;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.model.group.UnitGroupBean;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.tuandetail.TuanDetailRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

import java.util.Map;

public class UnitGroupLoader implements DefaultJsonListener,JsonStringsListener {
	
	/**
	 * Declared as a BaseResponseHandler but created as a JsonResponseHandler, and reused by every
	 * request this loader starts.
	 */
	private BaseResponseHandler request;
	private Handler handler;
	
	public UnitGroupLoader(Handler mHandler) {
		this.handler=mHandler;
		request = new JsonResponseHandler(this);
	}

	@Override
	public void onError(int httpStatusCode, String errorMsg) {
		Message msg=new Message();
		msg.what=8194;
		// obj is an empty string rather than null, so a receiver that casts obj to String gets ""
		// instead of null.
		msg.obj="";
		handler.sendMessage(msg);
	}

	@Override
	public void onResult(String... args) {
		TuanDetailRequest task=new TuanDetailRequest(request);
		// Needs at least four arguments, in the order group id, vendor, part number, company id;
		// fewer throws ArrayIndexOutOfBoundsException.
		String gpId = args[0];
		String vendor = args[1];
		String partNumber = args[2];
		String companyId = args[3];
		// the request takes the arguments in reverse order
		task.setArgs(companyId, partNumber, vendor, gpId);
		task.executeAsync();
	}

	@Override
	public void onSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> dataMap) {
		
		// Fields are read from the top level of the response map, not from a nested list as in the
		// home loaders.
		String mGrpPurId = dataMap.get("grpPurId").getString();
		String mWarmupTime = dataMap.get("warmupTime").getString();
		String mStartTime = dataMap.get("startTime").getString();
		String mEndTime = dataMap.get("endTime").getString();
		String mCurrentTime = dataMap.get("currentTime").getString();
		String mCatentryId = dataMap.get("catentryId").getString();
		String mProductName = dataMap.get("productName").getString();
		String mDisplayPrice = dataMap.get("displayPrice").getString();
		String mTotalQty = dataMap.get("totalQty").getString();
		String mNetPrice = dataMap.get("netPrice").getString();
		String mPercentage = dataMap.get("percentage").getString();
		String mAdjustAmount = dataMap.get("adjustAmount").getString();
		String mStartFlag = dataMap.get("startFlag").getString();
		
		// All thirteen fields are stored as the raw strings, without parsing times, prices or
		// quantities.
		UnitGroupBean detail = new UnitGroupBean();
		detail.setmGrpPurId(mGrpPurId);
		detail.setmWarmupTime(mWarmupTime);
		detail.setmStartTime(mStartTime);
		detail.setmEndTime(mEndTime);
		detail.setmCurrentTime(mCurrentTime);
		detail.setmCatentryId(mCatentryId);
		detail.setmProductName(mProductName);
		detail.setmDisplayPrice(mDisplayPrice);
		detail.setmTotalQty(mTotalQty);
		detail.setmNetPrice(mNetPrice);
		detail.setmPercentage(mPercentage);
		detail.setmAdjustAmount(mAdjustAmount);
		detail.setmStartFlag(mStartFlag);	 
		Message msg=new Message();
		msg.what=8193;
		msg.obj=detail;
		handler.sendMessage(msg);	
		
	}
	
	

}
