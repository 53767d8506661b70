/*
 * Shows coupon amounts from a CouponsListBean, one row per coupon. The coupon type string chooses
 * each row's background, colours and unit. The constructor reads the bean's list and store card
 * number once. Each row gets a CouponClickListener, which reads both back through the adapter's
 * package-visible fields when tapped.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.ui.me.model.CouponsBean;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.CouponsListBean;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {
    
    Context context;
    List<CouponsBean> coupons;
    /**
     * The constructor overwrites this default with the bean's value.
     */
    String storeCardNo = "";

    public CouponListAdapter(Context context, CouponsListBean bean) {
        this.context = context;
        // The bean's list is kept by reference, not copied. A null list makes getCount throw
        // NullPointerException.
        coupons = bean.getCouponAmountList();
        this.storeCardNo = bean.getStoreCardNo();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2130903434, null);
            holder = new CouponViewHolder();
            holder.containerView = (RelativeLayout) convertView.findViewById(2131494979);
            holder.amountView = (TextView) convertView.findViewById(2131494980);
            holder.unitView = (TextView) convertView.findViewById(2131494981);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        
        // Types "0" and "1" use the unit 元 and type "2" uses 张. Any other type, or null, leaves
        // the background, texts and colours the recycled view had for its previous row.
        if ("0".equals(coupons.get(position).getCouponType())) {
            holder.containerView.setBackgroundResource(2130837822);
            // The fraction is dropped, e.g. "50.00" shows as "50".
            holder.amountView.setText(formatAmount(coupons.get(position).getAmount()));
            holder.amountView.setTextColor(context.getResources().getColor(2131230956));
            holder.unitView.setText("元");
            holder.unitView.setTextColor(context.getResources().getColor(2131230956));
        } else if ("1".equals(coupons.get(position).getCouponType())) {
            holder.containerView.setBackgroundResource(2130837821);
            holder.amountView.setText(formatAmount(coupons.get(position).getAmount()));
            holder.amountView.setTextColor(context.getResources().getColor(2131230957));
            holder.unitView.setText("元");
            holder.unitView.setTextColor(context.getResources().getColor(2131230957));
        } else if ("2".equals(coupons.get(position).getCouponType())) {
            holder.containerView.setBackgroundResource(2130837823);
            holder.amountView.setText(formatAmount(coupons.get(position).getAmount()));
            holder.amountView.setTextColor(context.getResources().getColor(2131230958));
            holder.unitView.setText("张");
            holder.unitView.setTextColor(context.getResources().getColor(2131230958));
        }

        // A new listener is set on every bind, so a recycled view opens the coupon at its current
        // position.
        holder.containerView.setOnClickListener(new CouponClickListener(this, position));
        return convertView;
    }
    
    /**
     * Returns the text before the first dot, with no rounding. "9.99" gives "9", "12" stays "12",
     * ".5" gives an empty string and null returns null.
     */
    private String formatAmount(String amount) {
        if (amount!=null && amount.contains(".")) {
            int index = amount.indexOf(".");
            return amount.substring(0, index);
        }
        return amount;
    }

}
