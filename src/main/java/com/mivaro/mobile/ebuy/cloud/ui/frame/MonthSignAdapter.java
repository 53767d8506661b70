/*
 * Renders one month of sign-in days, each MonthSignBean becoming a row that shows either a signed
 * layout or an unsigned layout. For unsigned days, the month-level signFlag picks colours and
 * icons; its three cases "-1", "1" and anything else match the values compareMonth in
 * SignCalendarActivity returns. Only in that last case is each day compared with today's day
 * number. Only the unsigned row labelled "今天" gets a SignClickListener, which reports a tap
 * through the handler given to the constructor.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.ui.frame.model.MonthSignBean;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;

import java.util.List;

public class MonthSignAdapter extends BaseAdapter {

	private Context context;
	private List<MonthSignBean> signs;
	private String signFlag;
	/**
	 * Device time shifted by the server offset, taken once when the adapter is built; it must be
	 * initialised before today, which reads it.
	 */
	private long initTime = System.currentTimeMillis()
			+ IMConstants.fetchServerTimeOffset();
	/**
	 * The day of month is fixed when the adapter is built, so rows bound after midnight still
	 * compare against the earlier day.
	 */
	private int today = parseDay(DeviceIdProvider.formatTime(initTime));
	Handler handler;

	public MonthSignAdapter(Context context, List<MonthSignBean> signs,
			String signFlag,Handler handler) {
		this.context = context;
		this.signs = signs;
		this.signFlag = signFlag;
		this.handler = handler;
	}

	private int parseDay(String systemTime) {
		// Characters 8 and 9 of the formatted time are read as the day, so the string must start
		// with a four-digit year, two-digit month and two-digit day, each separated by one
		// character; "07" parses to 7.
		int day = Integer.valueOf(systemTime.substring(8, 10));
		return day;
	}

	/**
	 * Replaces both the list and the flag, then has the list view rebind its visible rows with
	 * them.
	 */
	public void update(List<MonthSignBean> signs, String signFlag) {
		this.signs = signs;
		this.signFlag = signFlag;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return signs.size();
	}

	@Override
	public Object getItem(int position) {
		return signs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MonthSignBean sign = signs.get(position);
		MonthSignViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_month_sign, null);
			viewHolder = new MonthSignViewHolder(this);
			viewHolder.unsignedLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_sign_unsigned);
			viewHolder.dateText = (TextView) convertView
					.findViewById(R.id.tv_sign_date);
			viewHolder.pointsText = (TextView) convertView
					.findViewById(R.id.tv_sign_points);
			viewHolder.signedLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_signed);
			viewHolder.signedDateText = (TextView) convertView
					.findViewById(R.id.tv_signed_date);
			viewHolder.signedPointsText = (TextView) convertView
					.findViewById(R.id.tv_signed_points);
			viewHolder.statusIcon = (ImageView) convertView
					.findViewById(R.id.iv_icon_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MonthSignViewHolder) convertView.getTag();
		}
		if(sign != null){
			// IfSignFlg "1" shows the signed layout, and the success icon appears only for the
			// entry whose date text is "今天"; other values except "0" set nothing.
			if ( "1".equals(sign.getIfSignFlg())) {
				viewHolder.unsignedLayout.setVisibility(View.INVISIBLE);
				viewHolder.signedLayout.setVisibility(View.VISIBLE);
				viewHolder.signedDateText.setText(sign.getEventTs());
				viewHolder.signedPointsText.setText(sign.getPointsQuantity());
				if ( "今天".equals(sign.getEventTs())) {
					viewHolder.statusIcon.setBackgroundResource(R.drawable.js_tjrl_tjcg);
				} else {
					viewHolder.statusIcon.setBackgroundResource(R.drawable.js_tjrl_tjsb);
				}
			}else if("0".equals(sign.getIfSignFlg())){
				viewHolder.unsignedLayout.setVisibility(View.VISIBLE);
				viewHolder.signedLayout.setVisibility(View.INVISIBLE);
				viewHolder.dateText.setText(sign.getEventTs());
				viewHolder.pointsText.setText(sign.getPointsQuantity());
				// "-1" greys every unsigned day and "1" shows every one in dark grey, with no
				// per-day comparison; any other flag compares each day with today.
				if("-1".equals(signFlag)){
					viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.color_blacklight));
					viewHolder.pointsText.setTextColor(context.getResources().getColor(R.color.color_blacklight));
					viewHolder.statusIcon.setBackgroundResource(R.drawable.js_tjrl_tjsb_no);
				}else if("1".equals(signFlag)){
					viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.color_gray_darkest));
					viewHolder.pointsText.setTextColor(context.getResources().getColor(R.color.color_gray_darkest));
					viewHolder.statusIcon.setBackgroundResource(R.drawable.js_tjrl_tjcg_no);
				}else{
					if( "今天".equals(sign.getEventTs())){
						viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.color_sign_today));
						viewHolder.pointsText.setTextColor(context.getResources().getColor(R.color.color_sign_today));
						viewHolder.statusIcon.setBackgroundResource(R.drawable.js_tjrl_tjcg);
						// Only today's unsigned row gets a tap handler, which sends message 4369
						// through the adapter's handler.
						viewHolder.unsignedLayout.setOnClickListener(new SignClickListener(this));
					}else{
						// Each non-today date text here must be a plain day number, or
						// Integer.valueOf throws; a number equal to today matches neither branch
						// and sets no colour or icon.
						if(Integer.valueOf(sign.getEventTs())< today){
							viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.color_blacklight));
							viewHolder.pointsText.setTextColor(context.getResources().getColor(R.color.color_blacklight));
							viewHolder.statusIcon.setBackgroundResource(R.drawable.js_tjrl_tjsb_no);
						}else if(Integer.valueOf(sign.getEventTs()) > today){
							viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.color_gray_darkest));
							viewHolder.pointsText.setTextColor(context.getResources().getColor(R.color.color_gray_darkest));
							viewHolder.statusIcon.setBackgroundResource(R.drawable.js_tjrl_tjcg_no);
						}
					}
				}
			}
		}
		return convertView;
	}
}
