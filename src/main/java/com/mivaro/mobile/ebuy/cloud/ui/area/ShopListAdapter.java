/*
 * Feeds a ListView with the shops for a city and district. The constructor attaches an empty view
 * if needed, then creates a ShopLoader with the given handler and requests shops for both codes at
 * once. setAreas posts a ShopNotifyRunnable that swaps in the list and notifies on the UI thread.
 * Each row shows shopName and carries a ShopItemClickListener for its Area.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.logic.area.ShopLoader;
import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;

import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends BaseAdapter {

    private Handler uiHandler = new Handler();
    private ShopLoader dataLoader;
    private LayoutInflater inflater;
    List<Area> areas;
    private View emptyView;
    AreaActivity activity;
    /**
     * Passed only to the ShopLoader; the adapter posts its own updates through uiHandler.
     */
    private Handler handler;

    public ShopListAdapter(AreaActivity activity, ListView listView, String cityCode, String districtCode, Handler handler){

        this.handler = handler;
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        // Begins empty, so the empty view shows until the first list is posted.
        areas = new ArrayList<Area>();
        emptyView = inflater.inflate(R.layout.view_empty, null);
        if (listView.getEmptyView() == null) {
            ViewGroup vg = (ViewGroup) listView.getParent();
            vg.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listView.setEmptyView(emptyView);
        }
        dataLoader = new ShopLoader(this.activity,this.handler);
        dataLoader.requestShops(cityCode, districtCode);
    }

    /**
     * The new list and the notify step are posted through the UI-thread Handler that was made at construction.
     */
    public void setAreas(List<Area> areas) {
        uiHandler.post(new ShopNotifyRunnable(this, areas));
    }

    public int getCount() {
        return areas.size();
    }

    public Object getItem(int position) {
        return areas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View contentView, ViewGroup parent) {
        // Each call inflates a new row and ignores contentView, so no tag or recycled state is
        // involved.
        contentView = inflater.inflate(R.layout.item_area, null);
        final TextView nameView = (TextView)contentView.findViewById(R.id.name);
        Area area = (Area)getItem(position);
        nameView.setText(area.shopName);
        contentView.setOnClickListener(new ShopItemClickListener(this, area));

        return contentView;
    }

}
