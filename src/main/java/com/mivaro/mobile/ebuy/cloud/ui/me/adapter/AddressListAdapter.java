/*
 * Supplies address rows to a list view from a list the adapter owns, which callers fill by
 * replacing it or appending to it. Each row shows recipient, phone and one joined address string.
 * Row views are reused through an AddressViewHolder kept as the view's tag.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.ui.me.model.AddressListBean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Callers' lists are copied in, so a later change to a caller's list does not reach the rows
     * until setAddresses or appendAddresses runs again.
     */
    private List<AddressBean> addresses;
    private List<AddressBean> backupAddresses;
    
    public AddressListAdapter(Context context) {
        this.addresses = new ArrayList<AddressBean>();
        this.backupAddresses = new ArrayList<AddressBean>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    
    /**
     * Keeps the existing rows and adds the new ones after them.
     */
    public void appendAddresses(List<AddressBean> addresses) {
        this.addresses.addAll(addresses);
        notifyDataSetChanged();
    }
    
    /**
     * Clears the list first, so passing an empty list empties the view.
     */
    public void setAddresses(List<AddressBean> addresses) {
        this.addresses.clear();
        this.addresses.addAll(addresses);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows are removed before it.
        return position;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;
        // Inflation and view lookups happen only for a new view. A recycled view brings back its
        // holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(2130903251, null);
            holder = new AddressViewHolder(this);
            
            holder.nameView = (TextView) convertView.findViewById(2131494380);
            holder.telView = (TextView) convertView.findViewById(2131494381);
            holder.addressView = (TextView) convertView.findViewById(2131494382);
            holder.defaultView = (TextView) convertView.findViewById(2131494377);
                
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }

        // 隐藏默认地址标记
        holder.defaultView.setVisibility(View.GONE);
        
        // 设置联系人和电话
        AddressBean data = addresses.get(position);
        // Text is set on every bind, because a recycled view still shows the previous item's
        // values.
        holder.nameView.setText(data.getRecipient());
        holder.telView.setText(data.getTel());
        
        // 设置详细地址
        StringBuffer address = new StringBuffer();
        // The parts are joined with no separator, e.g. province "A", city "B", district "C", town
        // "D", content "E" gives "ABCDE". A null part appears as the text "null".
        address.append(new StringBuilder(String.valueOf(data.getProvinceName()))
            .append(data.getCityName())
            .append(data.getDistrictName())
            .append(data.getTownName())
            .append(data.getAddressContent()).toString());
        holder.addressView.setText(address);
        
        return convertView;
    }
}
