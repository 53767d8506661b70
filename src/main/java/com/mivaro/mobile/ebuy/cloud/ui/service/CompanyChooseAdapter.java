/*
 * Backs the company choice list the same way the area list works: the constructor asks a
 * CompanyListCallback for companies filtered by the activity's areaCode and strType, and the list
 * stays empty until setCompanies swaps in the result and refreshes the view. Each row shows the
 * company name and carries a CompanyItemClickListener holding that company's code, name and id.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.lookup.CompanyListCallback;
import com.mivaro.mobile.ebuy.cloud.model.CompanyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司类型选择列表适配类
 */
public class CompanyChooseAdapter extends BaseAdapter {

    public CompanyChooseAdapter(CompanyChooseActivity activity, ListView listView, Handler handler) {
		this.handler = handler;
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		companyList = new ArrayList<CompanyModel>();
		loader = new CompanyListCallback(this.handler);
		// The filter is read from the activity while the constructor runs, so areaCode and strType
		// must already be filled when the adapter is built.
		loader.setCompanyFilter(activity.areaCode, activity.strType);
		loader.requestCompanies();
	}

	public void setCompanies(List<CompanyModel> companies) {
		// Kept by reference and must not be null, since getCount calls size on it.
		companyList = companies;
		this.notifyDataSetChanged();
	}

	@Override
    public int getCount() {
		return companyList.size();
	}

	@Override
    public Object getItem(int position) {
		return companyList.get(position);
	}

	@Override
    public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.companychoose_companylist_item, null);
		}
		TextView company = (TextView) convertView.findViewById(R.id.companychoose_company_title);
		CompanyModel companyModel = (CompanyModel) getItem(position);
		company.setText(companyModel.getCpmpany_name());
		String companyCode, companyName, companyId;
		convertView.findViewById(R.id.companychoose_company_item_layout).setBackgroundResource(R.drawable.list_item_bg_selector);
		companyCode = companyModel.getCompany_code();
		companyName = companyModel.getCpmpany_name();
		companyId = companyModel.getCompany_id();
		// The listener is rebuilt on each bind so a recycled row reports the company it now shows;
		// the arguments go in the order code, name, id to match the listener's constructor.
		convertView.setOnClickListener(new CompanyItemClickListener(this, companyCode, companyName,companyId));
		return convertView;
	}

	private LayoutInflater inflater;
	private List<CompanyModel> companyList;
	private CompanyListCallback loader;
	private Handler handler;
	/**
	 * Package-visible so CompanyItemClickListener can set the result on this activity and finish
	 * it.
	 */
	CompanyChooseActivity activity;
}
