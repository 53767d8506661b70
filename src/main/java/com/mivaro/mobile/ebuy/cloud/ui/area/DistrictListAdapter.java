/*
 * Feeds a ListView with the districts of one city. During construction an empty view is attached
 * if the list has none, and a DistrictLoader is created and asked for the city's districts.
 * Results reach the list only through setAreas, which posts a DistrictNotifyRunnable to swap areas
 * and notify. The mode string is kept so each DistrictItemClickListener can decide what to load
 * after a tap.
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
import com.mivaro.mobile.ebuy.cloud.logic.area.DistrictLoader;
import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;

import java.util.ArrayList;
import java.util.List;

public class DistrictListAdapter extends BaseAdapter {

    private Handler uiHandler = new Handler();
    private DistrictLoader dataLoader;
    private LayoutInflater inflater;
    List<Area> areas;
    private View emptyView;
    AreaActivity activity;
    /**
     * Read by DistrictItemClickListener; only "transport" and "newadd" lead to a further load.
     */
    String mode;

    public DistrictListAdapter(AreaActivity activity, ListView listView, String cityCode,String mode){

        this.activity = activity;
        this.mode = mode;
        inflater = LayoutInflater.from(this.activity);
        // Empty until the first posted list arrives, so getCount starts at 0 and the empty view
        // shows.
        areas = new ArrayList<Area>();
        emptyView = inflater.inflate(R.layout.view_empty, null);
        if (listView.getEmptyView() == null) {
            ViewGroup vg = (ViewGroup) listView.getParent();
            vg.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listView.setEmptyView(emptyView);
        }
        dataLoader = new DistrictLoader(this.activity);
        dataLoader.requestDistricts(cityCode);
    }

    /**
     * The new list and the refresh are posted to the Handler made at construction, which must be a UI-thread
     * Handler.
     */
    public void setAreas(List<Area> areas) {
        uiHandler.post(new DistrictNotifyRunnable(this, areas));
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
        // Rows are inflated anew on each call, never recycled, and each gets a listener for its
        // own Area.
        contentView = inflater.inflate(R.layout.item_area, null);
        final TextView nameView = (TextView)contentView.findViewById(R.id.name);
        Area area = (Area)getItem(position);
        nameView.setText(area.districtName);
        contentView.setOnClickListener(new DistrictItemClickListener(this, area));

        return contentView;
    }

}
