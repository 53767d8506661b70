/*
 * Fetches a list of companies, filtered by an area code and a company filter, and reports to the
 * caller's Handler: 1 on a network error, 3 when the reply has no entries, and 2 with a List of
 * CompanyModel in obj otherwise. setCompanyFilter stores both filter values. requestCompanies
 * reads them when it builds the request, and the reply returns through the shared
 * JsonResponseHandler to onSuccess or onError.
 */
package com.mivaro.mobile.ebuy.cloud.lookup;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.model.CompanyModel;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.request.business.lookup.CompanyListRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CompanyListCallback implements DefaultJsonListener{

	private JsonResponseHandler netRequest;
	private Handler handler;
	private String areaCode, companyFilter;

	public CompanyListCallback(Handler handle) {
		// Both filters start empty so a request can be sent without setCompanyFilter.
		areaCode = "";
		companyFilter = "";
		netRequest = new JsonResponseHandler(this);
		handler = handle;
	}
	
	public void requestCompanies() {
		CompanyListRequest req = new CompanyListRequest(netRequest);
		req.setParams(areaCode, companyFilter);
		req.executeAsync();
	}
	
	@Override
	public void onError(int status, String errorMessage) {
		handler.sendEmptyMessage(1);
	}

    /**
     * Both values are replaced together and are read only when requestCompanies runs, so call this
     * first for the filter to take effect.
     */
    public void setCompanyFilter(String areaCode, String companyFilter){
        this.areaCode = areaCode;
        this.companyFilter = companyFilter;
    }
	
	@Override
	public void onSuccess(Map<String, JSONDataHolder> datas) {
		// A missing "companyList" key and an empty list both lead to code 3, with no obj.
		List<Map<String, JSONDataHolder>> companyLst = null == datas.get("companyList") ? null : datas.get("companyList").getList();
		if (null == companyLst || companyLst.size() <= 0) {
			handler.sendEmptyMessage(3);
			return;
		}

		List<CompanyModel> list = new ArrayList<CompanyModel>();
		Message msg = handler.obtainMessage();
        int companySize = companyLst.size();
		for (int i = 0; i < companySize; i++) {
			// Each entry must supply companyName, companyCode and companyId, which are copied into
			// a new CompanyModel in the order received.
			String companyName = companyLst.get(i).get("companyName").getString();
			String companyCodeNew = companyLst.get(i).get("companyCode").getString();
			String companyId = companyLst.get(i).get("companyId").getString();
			CompanyModel companyModel = new CompanyModel();
			companyModel.setCompany_code(companyCodeNew);
			companyModel.setCompany_id(companyId);
			companyModel.setCpmpany_name(companyName);
			list.add(companyModel);
		}
	
		msg.obj = list;
		msg.what = 2;
		handler.sendMessage(msg);

	}

}
