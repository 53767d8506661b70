/*
 * Feeds a list view with stores, building each row in code as three stacked text views and filling
 * them from the store bean at that position. setShops swaps the whole list and redraws.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.ui.store.model.SuningShopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Near-store list: one row per store with its name, address and distance.
 */
public class ShopListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Never null: it starts empty, and setShops turns null into an empty list, so getCount can
     * always be called.
     */
    private List<SuningShopBean> shops = new ArrayList<SuningShopBean>();

    public ShopListAdapter(Context context) {
        this.context = context;
    }

    public void setShops(List<SuningShopBean> shops) {
        // Keeps the list it is given rather than a copy, so later changes by the caller show up on
        // the next notify.
        this.shops = shops != null ? shops : new ArrayList<SuningShopBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            // Children 0, 1 and 2 are name, address and distance; the binding below relies on this
            // order, for recycled rows too.
            for (int i = 0; i < 3; i++) {
                row.addView(new TextView(context));
            }
        }
        SuningShopBean shop = shops.get(position);
        ((TextView) row.getChildAt(0)).setText(shop.getStoreName());
        ((TextView) row.getChildAt(1)).setText(shop.getStoreAddress());
        ((TextView) row.getChildAt(2)).setText(shop.getStoreDistance());
        return row;
    }
}
