/*
 * Requests the gift coupon list and keeps the usable coupons in couponList, posting 70 to the
 * Handler once parsing ends and 71 on a request error. Read getCouponList after message 70: it is
 * null before the first reply, and each reply replaces it.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.model.CouponModel;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.checkout.CardCouponsListRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CouponListLoader implements DefaultJsonListener{
	private Handler handler;
	private BaseResponseHandler requester ;
	/**
	 * Filled only by onSuccess; a new list replaces the old one on every reply.
	 */
	List<CouponModel> couponList;
	public List<CouponModel> getCouponList() {
		return couponList;
	}
    public CouponListLoader(Handler handler){
    	requester = new JsonResponseHandler(this);
    	this.handler = handler;
    }
	@Override
	public void onError(int errorCode, String errorDesc) {
		if(!TextUtils.isEmpty(String.valueOf(errorCode))){
			handler.sendEmptyMessage(71);
		}
	}
	/**请求服务器获取优惠券列表信息**/
	public void requestCouponList(String catalogInfo,String cOrderFlag) {
		CardCouponsListRequest request = new CardCouponsListRequest(requester);
		request.setCatalogInfo(catalogInfo,cOrderFlag);
		request.executeAsync();
	}

	@Override
	public void onSuccess(Map<String, JSONDataHolder> results) {

		List<Map<String, JSONDataHolder>> couponResultList = results.get("giftCouponList").getList();
		// Rebuilt here before parsing, so a failed parse still leaves a list, possibly empty.
		couponList = new ArrayList<CouponModel>();
		CouponModel couponModel;
		try{
			ok:
			for(int i=0;i<couponResultList.size();i++){
			    couponModel = new CouponModel();
			    //跳过类型为空或全场券的记录
			    if("".equals(couponResultList.get(i).get("type").getString().trim())){
			    	continue ok;
			    }
			    if("TOTAL".equals(couponResultList.get(i).get("type").getString())){
			    	continue ok;
			    }
				couponModel.setBalance(couponResultList.get(i).get("balance").getString());
				couponModel.setDecription(couponResultList.get(i).get("description").getString());
				couponModel.setEndDate(couponResultList.get(i).get("endDate").getString());
				couponModel.setId(couponResultList.get(i).get("id").getString());
				couponModel.setName(couponResultList.get(i).get("name").getString());
				couponModel.setSerialNum(couponResultList.get(i).get("serialNum").getString());
				couponModel.setType(couponResultList.get(i).get("type").getString());
				couponModel.setExclusive(couponResultList.get(i).get("exclusive").getString().trim());//是否专属券
				couponModel.setUsedAmount(couponResultList.get(i).get("usedAmount").getString());//已使用面额
				
				String balanceTrim = couponModel.getBalance().trim();
				if("POINT".equals(couponResultList.get(i).get("type").getString())){
					
					// POINT coupons are kept only when the trimmed balance parses above zero, so
					// "0.00" is dropped and " 5 " is kept; other types are kept whatever their
					// balance. A balance that does not parse throws, stopping the loop, so records
					// after it are lost.
					if(Double.parseDouble(balanceTrim)>0.0){
						couponList.add(couponModel);
					}
					
				}else{
					couponList.add(couponModel);
				}
			}
		}catch(Exception e){
			// The record that threw was never added, so the entries added before it are kept.
		}
		// Sent after the loop whether it finished or was stopped by an exception.
		handler.sendEmptyMessage(70);
	}

}
