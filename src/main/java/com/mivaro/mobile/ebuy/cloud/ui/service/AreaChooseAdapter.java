/*
 * Backs the area choice list: the constructor builds an AreaListCallback with the activity's
 * areaCode and requests areas at once, and the list starts empty so getCount returns 0 until
 * setAreas swaps in results and refreshes the view. Each row shows one area name and carries an
 * AreaItemClickListener holding that area's name and code, which hands them back to the calling
 * activity.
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
import com.mivaro.mobile.ebuy.cloud.lookup.AreaListCallback;
import com.mivaro.mobile.ebuy.cloud.model.AreaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区信息适配类
 */
public class AreaChooseAdapter extends BaseAdapter {

    public AreaChooseAdapter(AreaChooseActivity activity, ListView listView, Handler handler) {
		this.handler = handler;
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		areaList = new ArrayList<AreaModel>();
		// The handler passed in goes to the callback; the listView argument is not stored
		// anywhere.
		loader = new AreaListCallback(this.handler);
		loader.setAreaCode(activity.areaCode);
		loader.requestAreas();
	}

	public void setAreas(List<AreaModel> l) {
		// The list is kept by reference and must not be null, because getCount calls size on it.
		areaList = l;
		this.notifyDataSetChanged();
	}

	@Override
    public int getCount() {
		return areaList.size();
	}

	@Override
    public Object getItem(int position) {
		return areaList.get(position);
	}

	@Override
    public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; the title, background and click listener are all
		// set again below, so nothing from the row's previous area remains.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.areachoose_arealist_item, null);
		}
		TextView company = (TextView) convertView.findViewById(R.id.areachoose_area_title);
		AreaModel area = (AreaModel) getItem(position);
		company.setText(area.getAreaName());
		convertView.findViewById(R.id.areachoose_area_item_layout).setBackgroundResource(R.drawable.list_item_bg_selector);
		String code, name;
		code = area.getAreaCode();
		name = area.getAreaName();
		// A new listener is made on each bind, so a recycled row reports the area it now shows.
		convertView.setOnClickListener(new AreaItemClickListener(this, name, code));
		return convertView;
	}

	private LayoutInflater inflater;
	private List<AreaModel> areaList;
	private AreaListCallback loader;
	private Handler handler;
	/**
	 * Package-visible so AreaItemClickListener can set the result on this activity and finish it.
	 */
	AreaChooseActivity activity;
}
