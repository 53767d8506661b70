/*
 * Adapts a city list to rows that show a letter heading on the first city of each run of equal
 * name-sort values, and a check mark on the activity's current city. The constructor also fills
 * the activity's alphaIndexer and cityNames, which the letter and scroll listeners read.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.group.CityModel;

import java.util.HashMap;
import java.util.List;

class CityListAdapter extends BaseAdapter {
	final CityListActivity activity;
	private LayoutInflater inflater;
	private List<CityModel> cityList;
	public CityListAdapter(
			CityListActivity cityListActivity, Context context,
			List<CityModel> list) {
		this.activity = cityListActivity;
		inflater = LayoutInflater.from(context);
		this.cityList = list;
		// Each run of equal name-sort values gives one entry: the letter maps to the run's first
		// index, cityNames holds the letter there, and other slots stay null. For sorts A, A, B
		// this gives {A=0, B=2} and cityNames [A, null, B]. A letter that appears in two separate
		// runs keeps the later index.
		activity.alphaIndexer = new HashMap<String, Integer>();
		activity.cityNames = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			String currentStr = list.get(i).getNameSort();
			// The single-space sentinel makes index 0 start a group.
			String previewStr = (i - 1) >= 0 ? list.get(i - 1).getNameSort() : " ";
			if (!previewStr.equals(currentStr)) {
				String name = list.get(i).getNameSort();
				activity.alphaIndexer.put(name, i );
				activity.cityNames[i]=name;
			}
		}
	}



	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder viewHolder = null;
		// Inflates a row and caches its views only when no recycled view is passed in.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_list_item, null);
			viewHolder = new CityViewHolder();
			viewHolder.sortLetter = (TextView) convertView.findViewById(R.id.tv_letter);
			viewHolder.cityName = (TextView) convertView.findViewById(R.id.tv_group);
			viewHolder.sortIcon = (ImageView) convertView.findViewById(R.id.iv_sort_img);
			viewHolder.checkedMark = (ImageView) convertView.findViewById(R.id.iv_checked);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (CityViewHolder) convertView.getTag();
		} 
		viewHolder.cityName.setText(cityList.get(position).getCityName());
		String currentStr = cityList.get(position).getNameSort();
		String previewStr = (position - 1) >= 0 ? cityList.get(position - 1).getNameSort() : " ";
		// Uses the same run test as the constructor, so headings appear exactly where alphaIndexer
		// points.
		if (!previewStr.equals(currentStr)) {
			viewHolder.sortLetter.setVisibility(View.VISIBLE);
			viewHolder.sortIcon.setVisibility(View.VISIBLE);
			viewHolder.sortLetter.setText(currentStr);
		} else {
			viewHolder.sortLetter.setVisibility(View.GONE);
			viewHolder.sortIcon.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(activity.currentCityName) && cityList.get(position).getCityName().equals(activity.currentCityName)) {
			viewHolder.checkedMark.setVisibility(View.VISIBLE);
		}else {
			viewHolder.checkedMark.setVisibility(View.GONE);
		}
		return convertView;
	}
}
