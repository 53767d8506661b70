/*
 * Fetches a pay balance and seven-day benefit data and posts the parsed result to a Handler.
 * onResult sends a PayBalanceRequest with the given customer number, and the reply comes back
 * through the shared JsonResponseHandler to onSuccess or onError. Success posts 36880 with a
 * MoneyResult. Known error codes post 0, 1 or 2 with the server message, and other errors and
 * request failures post 36881.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.MoneyResult;
import com.mivaro.mobile.ebuy.cloud.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoneyResultCallback implements
		DefaultJsonListener {

	private JsonResponseHandler request;
	
	private Handler handler;

	public MoneyResultCallback(Handler handler){
		this.handler = handler;
		this.request = new JsonResponseHandler(this);
	}


	@Override
	public void onError(int errorCode, String errorMsg) {
		// Uses a pooled message with an empty string payload; the error details are not forwarded.
		Message msg = Message.obtain();
		msg.obj = "";
		msg.what = 36881;
		handler.sendMessage(msg);
	}

	@Override
	public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonData) {

		String successFlg =  jsonData.get("successFlg").getString();
		Message msg = Message.obtain();
		MoneyResult mr=new MoneyResult();
		if (successFlg.equals("1")) {// 返回成功
			
			
			   
		    
			// The balance fields use StringUtils2.getString, while the nested benefit data below
			// reads its keys directly.
			mr.setBalanceFundAmount(StringUtils2.getString(jsonData,"balanceFundAmount"));
		    mr.setIncomeAmount(StringUtils2.getString(jsonData,"incomeAmount"));
		    mr.setYesterdayAmount(StringUtils2.getString(jsonData,"yesterdayAmount"));
			
			// Builds three levels: each sevenDayBenefits entry holds companyId entries, and each
			// of those holds a product id, a fund name and its list of benefit and date pairs.
			// Example: one entry with two companies of seven days each gives one CompanyIds with
			// two CompanyId objects, each holding seven SevenDayBenefit objects.
			List<MoneyResult.CompanyIds> mListMyCollect = new ArrayList<MoneyResult.CompanyIds>();
			List<Map<String,DefaultJSONParser.JSONDataHolder>> listy =jsonData.get("sevenDayBenefits").getList();
				for(Map<String,DefaultJSONParser.JSONDataHolder> map: listy){
			
					MoneyResult.CompanyIds sevenDayBenefits=new MoneyResult.CompanyIds();
					
					List<MoneyResult.CompanyId> mListProductId = new ArrayList<MoneyResult.CompanyId>();
					List<Map<String,DefaultJSONParser.JSONDataHolder>> companyIds =map.get("companyId").getList();
						
						for(Map<String,DefaultJSONParser.JSONDataHolder> list:companyIds){
							MoneyResult.CompanyId companyId=new MoneyResult.CompanyId();
							companyId.productId = list.get("productId").getString();
							companyId.fundName = list.get("fundName").getString();
							
							List<MoneyResult.SevenDayBenefit> mListb = new ArrayList<MoneyResult.SevenDayBenefit>();
							List<Map<String,DefaultJSONParser.JSONDataHolder>> benefitLists =list.get("sevenDayBenefit").getList();
								for(Map<String,DefaultJSONParser.JSONDataHolder> bmap: benefitLists){
						
									MoneyResult.SevenDayBenefit benefit=new MoneyResult.SevenDayBenefit();
									
									benefit.benefit = bmap.get("benefit").getString();
									benefit.date = bmap.get("date").getString();
									
									
									
									mListb.add(benefit);
								}
							companyId.benefit = mListb;
							
							mListProductId.add(companyId);
						}
					sevenDayBenefits.sevenDayBenefits = mListProductId;
					
					
					mListMyCollect.add(sevenDayBenefits);
				}
			mr.setCompanyIds(mListMyCollect);
		    msg.what = 36880;
	        msg.obj = mr;
			handler.sendMessage(msg);
	   
		}else{
		
			// Error code mapping: 1001 posts 0; 1002, 1003 and 1004 post 1; 0005 posts 2; any
			// other code posts 36881. Every case carries errorMsg as the payload.
			String errorCode= jsonData.get("errorCode").getString();
			String errorMsg= jsonData.get("errorMsg").getString();
			if(errorCode.equals("1001")){
				msg.obj=errorMsg;
	            msg.what=0;
	        	handler.sendMessage(msg);
			}else if(errorCode.equals("1002")||errorCode.equals("1003")||errorCode.equals("1004")){
				msg.obj=errorMsg;
	            msg.what=1;
	        	handler.sendMessage(msg);
			}else if(errorCode.equals("0005")){
				msg.obj=errorMsg;
	            msg.what=2;
	        	handler.sendMessage(msg);
			}else{
				msg.obj=errorMsg;
	            msg.what=36881;
	        	handler.sendMessage(msg);
			}
		}
	}



	/**
	 * Only the first parameter is used, as the customer number; a call with no arguments throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void onResult(String... params) {
		
		PayBalanceRequest request = new PayBalanceRequest(this.request);
		request.setCustNo(params[0]);
		request.executeAsync();
		
	}
}
