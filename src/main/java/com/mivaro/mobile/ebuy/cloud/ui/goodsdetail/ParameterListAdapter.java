/*
 * Lists product parameters as name and value rows. Each entry is a map whose "parameterName" and
 * "parameterContents" holders are read as strings. Both strings then go through tag removal, HTML
 * unescaping and trimming before they are shown. Rows are recycled through a ParameterViewHolder
 * stored as the view's tag.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.utils.StringUtils2;

import java.util.List;
import java.util.Map;

public class ParameterListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<Map<String, JSONDataHolder>> parameters;

	public ParameterListAdapter(Context context, List<Map<String, JSONDataHolder>> list) {
		inflater = LayoutInflater.from(context);
		this.parameters = list;
	}

	@Override
	public int getCount() {
		return parameters.size();
	}

	@Override
	public Object getItem(int position) {
		return parameters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ParameterViewHolder holder;
		String parameterName;
		String parameterContents;
		if (convertView == null) {

			holder = new ParameterViewHolder();

			// The layout is inflated without a parent, and the holder is attached as the tag so
			// recycled rows skip the findViewById lookups.
			convertView = inflater.inflate(R.layout.parameter_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.parameter_name);
			holder.valueView = (TextView) convertView.findViewById(R.id.parameter_value);
			convertView.setTag(holder);

		} else {
			holder = (ParameterViewHolder) convertView.getTag();
		}

		if (parameters != null && !parameters.isEmpty()) {
			Map<String, JSONDataHolder> jsonMap = parameters.get(position);

			// Every map needs both keys. A missing key makes get return null, and getString then
			// throws.
			parameterName = jsonMap.get("parameterName").getString() + "   ";
			parameterContents = jsonMap.get("parameterContents").getString();
			// Both fields are cleaned in the same order: tags removed, entities unescaped, then
			// trimmed.
			parameterContents = StringUtils2.removeHtmlTags(parameterContents);
			parameterContents = StringUtils2.unescapeHtml(parameterContents);
			parameterContents = StringUtils2.trimText(parameterContents);
			parameterName = StringUtils2.removeHtmlTags(parameterName);
			parameterName = StringUtils2.unescapeHtml(parameterName);
			parameterName = StringUtils2.trimText(parameterName);
			holder.nameView.setText(parameterName);
			holder.valueView.setText(parameterContents);
		}

		return convertView;
	}
}
