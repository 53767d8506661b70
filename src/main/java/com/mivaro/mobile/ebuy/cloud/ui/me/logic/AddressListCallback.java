/*
 * Loads the user's address list asynchronously and reports the outcome to a Handler as message
 * codes. loadAddressList sends an AddressListRequest whose response handler routes the parsed JSON
 * back to onSuccess or onError. Error code 5015 posts 269, a missing or empty list posts 1, and a
 * single entry posts 3. Longer lists are converted into AddressBean objects, skipping the first
 * entry, and posted as 0 in an AddressListBean. Request errors post 2.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.AddressListBean;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.AddressListBean.AddressBean;
import com.mivaro.mobile.ebuy.cloud.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressListCallback implements DefaultJsonListener {
	private static final String LOG_TAG = AddressListCallback.class.getSimpleName();

	/**
	 * Shared response handler; each loadAddressList call makes a new request that reports through
	 * it back to this object.
	 */
	private BaseResponseHandler request;
	private String errorCode;
	
	private Handler handler;

	
	public AddressListCallback(Handler handler){
		this.request = new JsonResponseHandler(this);
		this.handler = handler;
	}
	
	public void loadAddressList(){
		AddressListRequest request = new AddressListRequest(this.request);
		request.executeAsync();
		
	}
	
	@Override
	public void onError(int errorCode, String errorMsg) {
		Message msg = Message.obtain();
		msg.obj = "";
		msg.what = 2;
		handler.sendMessage(msg);
	}

	@Override
	public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonData) {
		// The error code is checked before any address data is read, and it is kept in a field.
		errorCode = jsonData.get("errorCode").getString();
		if("5015".equals(errorCode)){
			handler.sendEmptyMessage(269);
		} else {

		// The size is logged before the null check below, so an absent or null list is logged
		// as size 0 and then reaches the empty branch.
		DefaultJSONParser.JSONDataHolder addressHolder = jsonData.get("address");
		List<Map<String,DefaultJSONParser.JSONDataHolder>> list = addressHolder == null ? null : addressHolder.getList();
		LogUtil.logInfo(LOG_TAG, "size= "+(list == null ? 0 : list.size()));
		AddressListBean o = new AddressListBean();
		 
		Message msg = new Message();
		if (list == null || list.size() == 0) {
			msg.what = 1;//空
			
			handler.sendMessage(msg);
		} else {
			// With one entry the loop would build nothing, so that case is reported on its own as
			// 3. Example: four entries give three AddressBeans, from indexes 1 to 3.
			if(list.size()>=2){
				
				// the first entry is skipped
				List<AddressBean> mList = new ArrayList<AddressBean>();
				for (int i = 1; i < list.size(); i++) {
					Map<String, DefaultJSONParser.JSONDataHolder> item = list.get(i);
					AddressBean da = new AddressBean();
					
					da.setProvinceName(StringUtils2.getString(item, "provinceName"));
					da.setCityName(StringUtils2.getString(item, "cityName"));
					da.setDistrictName(StringUtils2.getString(item, "districtName"));
					da.setTownName(StringUtils2.getString(item, "townName"));
					da.setAddressContent(StringUtils2.getString(item, "addressContent"));
					da.setRecipient(StringUtils2.getString(item, "recipient"));
					da.setTel(StringUtils2.getString(item, "tel"));
					da.setAddressNo(StringUtils2.getString(item, "addressNo"));
					
					// Code fields are stored alongside the names above, read under their own keys.
					da.setCity(StringUtils2.getString(item, "city"));
					da.setTown(StringUtils2.getString(item, "town"));
					da.setProvince(StringUtils2.getString(item, "province"));
					da.setDistrict(StringUtils2.getString(item, "district"));
					
					da.setUsedByEasilyBuy(StringUtils2.getString(item, "usedByEasilyBuy"));
					mList.add(da);
				}
				o.mList = mList;
				msg.what = 0;// 返回成功
				msg.obj = o;
				handler.sendMessage(msg);
			} else {
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}

		}
	}


}
