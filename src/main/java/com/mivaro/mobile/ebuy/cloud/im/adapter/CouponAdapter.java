/*
 * Supplies a list of coupons to an Android list view, one built-in single-text row per coupon
 * showing its name. A row view is inflated only when the list has none to recycle, and its
 * TextView is cached in a holder stored as the row's tag.
 */
package com.mivaro.mobile.ebuy.cloud.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.client.blh.response.SearchTicketResponse.Coupon;

import java.util.List;

/**
 * 优惠券列表：每行显示一张券的名称
 */
public class CouponAdapter extends BaseAdapter {

    private final Context context;
    private final List<Coupon> coupons;

    public CouponAdapter(Context context, List<Coupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows and getView is not called.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Coupon getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A recycled row already carries its holder in its tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new ItemViewHolder(this);
            holder.label = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        holder.label.setText(getItem(position).couponName);
        return convertView;
    }
}
