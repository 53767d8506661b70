/*
 * Renders coupon records in a paged list; PageRefreshAdapter and its PageRequester hold the items
 * and their loading. Each row shows status, store name, time and amount. The first row also shows
 * the title as a section header. The status text chooses the icon, the amount colour and whether a
 * plus sign is prefixed.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.ui.me.model.CouponRecordBean;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh.PageRefreshAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh.PageRequester;

public class CouponRecordAdapter extends PageRefreshAdapter {
    
    private Context context;
    private String title;
    
    public CouponRecordAdapter(Context context, PageRequester pageRequester, String title) {
        // Item storage and paging live in the superclass. This class only binds the views.
        super(pageRequester);
        this.context = context;
        this.title = title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponRecordViewHolder holder;
        // Each item must be a CouponRecordBean, or the cast throws ClassCastException.
        CouponRecordBean bean = (CouponRecordBean) getItem(position);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(2130903407, null);
            holder = new CouponRecordViewHolder();
            holder.statusView = (TextView) convertView.findViewById(2131494887);
            holder.storeNameView = (TextView) convertView.findViewById(2131494888);
            holder.timeView = (TextView) convertView.findViewById(2131494889);
            holder.amountView = (TextView) convertView.findViewById(2131494885);
            holder.iconView = (ImageView) convertView.findViewById(2131493203);
            holder.headerView = (TextView) convertView.findViewById(2131494290);
            convertView.setTag(holder);
        } else {
            holder = (CouponRecordViewHolder) convertView.getTag();
        }
        
        // Both branches set the header's visibility, because a recycled view may have been row 0
        // before.
        if (position == 0) {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.headerView.setText(title);
        } else {
            holder.headerView.setVisibility(View.GONE);
        }
        
        holder.statusView.setText(bean.getCouponStatus());
        holder.storeNameView.setText(bean.getStoreName());
        holder.timeView.setText(bean.getEventTS());
        
        // Only "未使用" and "待生效" get the first icon, colour and plus sign; any other status gets the
        // second set. The status must not be null, since equals is called on it.
        if (bean.getCouponStatus().equals("未使用") || bean.getCouponStatus().equals("待生效")) {
            holder.iconView.setBackgroundResource(2130838517);
            holder.amountView.setTextColor(context.getResources().getColor(2131230757));
            // e.g. amount "30.00" shows as "+30".
            holder.amountView.setText("+" + formatAmount(bean.getAmount()));
        } else {
            holder.iconView.setBackgroundResource(2130838516);
            holder.amountView.setTextColor(context.getResources().getColor(2131230786));
            holder.amountView.setText(formatAmount(bean.getAmount()));
        }
        
        return convertView;
    }
    
    /**
     * Same truncation as in the coupon list: "5.80" gives "5", and a value with no dot is returned
     * unchanged.
     */
    private String formatAmount(String amount) {
        if (amount!=null && amount.contains(".")) {
            int index = amount.indexOf(".");
            return amount.substring(0, index);
        }
        return amount;
    }

}
