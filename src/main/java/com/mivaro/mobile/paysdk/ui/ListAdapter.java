/*
 * Adapts a flat array of bank names, mixed with section letter entries, to the bank ListView. Rows
 * that isLetter recognises become plain header TextViews. Every other row shows the bank name and
 * an icon loaded from the icon URL at the same index.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.core.imagework.ImageWorker;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

class ListAdapter extends BaseAdapter {

	final BankListFragment fragment;

	/**
	 * One parameter object shared by all header rows: full width, height wrapping the text.
	 */
	LayoutParams banksParams;
	private String[] bankArray;
	ImageLoader imageWorker;
	private String[] bankIconUrl;

	public ListAdapter(BankListFragment f, String[] bankArray,
			String[] bankIconUrl) {
		this.fragment = f;
		this.bankArray = bankArray;
		this.bankIconUrl = bankIconUrl;
		imageWorker = new ImageWorker();
		banksParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	@Override
	public int getCount() {
		return bankArray.length;
	}

	@Override
	public Object getItem(int position) {
		return bankArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 字母行显示为分组标题，其余行显示银行图标和名称
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; each call builds a new row.
		View view = null;
		if (fragment.isLetter(bankArray[position])) {
			TextView letterText = new TextView(fragment.mBaseActivity);
			view = letterText;
			letterText.setGravity(Gravity.LEFT);
			// setPadding takes pixels, while setTextSize below takes scaled pixels.
			letterText.setPadding(8, 10, 8, 10);
			letterText.setLayoutParams(banksParams);
			letterText.setText(bankArray[position]);
			letterText.setBackgroundColor(ResUtil
					.getColor(R.color.sdk_color_bg_letter));
			letterText.setTextColor(ResUtil
					.getColor(R.color.sdk_color_little_black));
			// The header in row 0 turns blue when it equals the first entry of mLetters.
			if (position == 0) {
				if (bankArray[position].equals(fragment.mLetters[0])) {
					letterText.setTextColor(ResUtil
							.getColor(R.color.sdk_color_blue));
				}
			}
			letterText.setTextSize(15);

		} else {
			
			view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.sdk_bank_list_item, null);
			ImageView bankIconImg = (ImageView) view
					.findViewById(R.id.bank_icon);
			TextView bankNameTxt = (TextView) view.findViewById(R.id.bank_name);
			View bankDividerLine = view.findViewById(R.id.divider_line);

			// A bank row directly above a header hides its divider; the bounds check keeps the
			// divider on the last row.
			if(position + 1 < bankArray.length && fragment.isLetter(bankArray[position + 1])){
				bankDividerLine.setVisibility(View.GONE);
			}
			
			ImageListener imageListener = ImageNetListener.getImageListener(
					bankIconImg, R.drawable.sdk_bank_default);
			// bankIconUrl must be at least as long as bankArray. The default bank drawable is
			// handed to ImageNetListener for this image view.
			imageWorker.get(bankIconUrl[position], imageListener);
			LogUtils.d("bankIcon", bankIconUrl[position]);

			bankNameTxt.setText(bankArray[position]);
			bankNameTxt.setTextColor(ResUtil
					.getColor(R.color.sdk_color_little_gray));

		}
		
		return view;
	}

}
