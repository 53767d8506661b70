/*
 * Binds coupon record beans to list rows for a paged refresh list, and reuses rows through the
 * ViewHolder kept in each row's tag. Only position 0 shows the header text given at construction.
 * Each row shows status, source, number, a date range and an amount, and the status picks the icon
 * and amount colour. Paging is handled by the PageRequester passed to the superclass.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.YQRecordBean;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh.PageRefreshAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh.PageRequester;

public class YQRecordAdapter extends PageRefreshAdapter{
	
	private Context context;
	private String headerText;
	
	public YQRecordAdapter(Context context, PageRequester pageRequester, String headerText) {
		super(pageRequester);
		this.context=context;
		this.headerText=headerText;
	}


	
	/**
	 * Cuts everything from the first dot on, without rounding: "12.50" becomes "12", "8" stays
	 * "8", and null is returned as null.
	 */
	private String trimDecimal(String v){
		if(v!=null && v.contains(".")){
			v = v.substring(0,v.indexOf("."));
		}
		return v;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final YQRecordBean b = (YQRecordBean) getItem(position);
		
		ViewHolder holder;
		// A recycled row already carries its holder in the tag, so the view lookups run only when
		// a new row is inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.yq_record_item,null);
			holder = new ViewHolder();
			holder.statusText = (TextView) convertView.findViewById(R.id.statusText);
			holder.sourceText=(TextView) convertView.findViewById(R.id.sourceText);
			holder.couponNoText=(TextView) convertView.findViewById(R.id.couponNoText);
			holder.dateText = (TextView) convertView.findViewById(R.id.dateText);
			holder.amountText = (TextView) convertView.findViewById(R.id.amountText);
			holder.iconView= (ImageView) convertView.findViewById(R.id.iconImage);
			holder.headerView = (TextView) convertView.findViewById(R.id.headerText); 
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Visibility is set in both branches because a recycled row that once sat at position 0
		// would otherwise keep its header.
		if(position==0){
			holder.headerView.setVisibility(View.VISIBLE);
			holder.headerView.setText(headerText);
		}else{
			holder.headerView.setVisibility(View.GONE);
		}
		holder.statusText.setText(b.getCouponStatus());
		holder.sourceText.setText(b.getCouponSource());
		holder.couponNoText.setText(b.getCouponNo());
		// Joins the begin and end dates with a fixed separator character.
		holder.dateText.setText(b.getBeginDate()+"至"+b.getEndDate());
		// Three status values pick the red icon and coupon colour, and any other status gets the
		// gray ones. The amount text is built the same way in both branches.
		if(b.getCouponStatus().equals("已发放")||b.getCouponStatus().equals("已激活")||b.getCouponStatus().equals("可使用")){
			holder.iconView.setBackgroundResource(R.drawable.hongbao_red);
			holder.amountText.setTextColor(context.getResources().getColor(R.color.couponfont));
			holder.amountText.setText("￥"+trimDecimal(b.getCouponAmount()));
		}else{
			holder.iconView.setBackgroundResource(R.drawable.hongbao_gray);
			holder.amountText.setTextColor(context.getResources().getColor(R.color.yqcoupon_gray));
			holder.amountText.setText("￥"+trimDecimal(b.getCouponAmount()));
		}		
			return convertView;
	}

	 
}
