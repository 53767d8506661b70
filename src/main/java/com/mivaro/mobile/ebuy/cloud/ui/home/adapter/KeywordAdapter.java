/*
 * Lays out search keywords three to a row, and a tap on any slot passes that keyword to the
 * SearchActivity. getView maps a row position to the keyword indices position*3, +1 and +2. It
 * fills each slot that exists, hides the rest and attaches one of the three keyword click
 * listeners holding the absolute keyword index. The Context-only constructor leaves keywords and
 * searchActivity null, so an adapter built that way reports no rows.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.search.SearchActivity;

import java.util.ArrayList;

public class KeywordAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	SearchActivity searchActivity;
	ArrayList<String> keywords;
	
	public KeywordAdapter(SearchActivity context, ArrayList<String> keywords) {
		this.searchActivity = context;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.keywords = keywords;
	}
	
	public KeywordAdapter(Context _context) {
		this.context = _context;
		this.inflater = LayoutInflater.from(this.context);
	}

	// Each row shows up to three keywords
	@Override
	public int getCount() {
		// Worked example: 7 keywords give ceil(7/3f) = ceil(2.33) = 3 rows, while 6 keywords give
		// exactly 2.
		if (keywords != null && keywords.size() > 0)
			return (int) Math.ceil(keywords.size()/3f);
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return keywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeywordViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new KeywordViewHolder();
			convertView = inflater.inflate(R.layout.item_search_keywords, null);
			viewHolder.firstText = (TextView) convertView.findViewById(R.id.tv_a);
			viewHolder.secondText = (TextView) convertView.findViewById(R.id.tv_b);
			viewHolder.thirdText = (TextView) convertView.findViewById(R.id.tv_c);
			viewHolder.firstLayout = (LinearLayout) convertView.findViewById(R.id.ll_b);
			viewHolder.secondLayout = (LinearLayout) convertView.findViewById(R.id.ll_c);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (KeywordViewHolder) convertView.getTag();
		}

		// Row 2 of 7 keywords yields indices 6, 7 and 8; only 6 is below 7, so the second and
		// third slots are hidden.
		int allDataCount = keywords.size();
		int indexA = position * 3;
		int indexB = position * 3 + 1;
		int indexC = position * 3 + 2;
		if (indexA < allDataCount) {
			viewHolder.firstText.setText(keywords.get(indexA));
			viewHolder.firstText.setVisibility(View.VISIBLE);
			// The first slot's listener sits on its TextView, while the second and third slots use
			// firstLayout and secondLayout.
			viewHolder.firstText.setOnClickListener(new KeywordFirstClickListener(this, indexA));
		} else {
			// INVISIBLE rather than GONE keeps the slot's space in the row, and hiding is needed
			// on rebinds because a recycled row may still show an earlier keyword.
			viewHolder.firstText.setVisibility(View.INVISIBLE);
		}
		if (indexB < allDataCount) {
			viewHolder.secondText.setText(keywords.get(indexB));
			viewHolder.firstLayout.setVisibility(View.VISIBLE);
			viewHolder.firstLayout.setOnClickListener(new KeywordSecondClickListener(this, indexB));
		} else {
			viewHolder.firstLayout.setVisibility(View.INVISIBLE);
		}
		if (indexC < allDataCount) {
			viewHolder.thirdText.setText(keywords.get(indexC));
			viewHolder.secondLayout.setVisibility(View.VISIBLE);
			viewHolder.secondLayout.setOnClickListener(new KeywordThirdClickListener(this, indexC));
		} else {
			viewHolder.secondLayout.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
