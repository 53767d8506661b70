/*
 * Feeds a ListView with the cities of one province. The constructor attaches an empty view if the
 * list lacks one, then creates a CityLoader and requests the cities at once, so each new adapter
 * starts its own load. Loaded lists come in through setAreas, which posts a CityNotifyRunnable
 * that replaces areas and notifies the list on the UI thread. Each row shows cityName and gets a
 * CityItemClickListener carrying its Area.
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
import com.mivaro.mobile.ebuy.cloud.logic.area.CityLoader;
import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {

    /**
     * The no-argument Handler binds to the Looper of the thread running the constructor.
     */
    private Handler uiHandler = new Handler();
    private CityLoader dataLoader;
    private LayoutInflater inflater;
    List<Area> areas;
    private View emptyView;
    AreaActivity activity;
    private Handler handler;

    public CityListAdapter(AreaActivity activity, ListView listView, String provinceCode, Handler handler){

        this.handler = handler;
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        // Starts empty, so getCount returns 0 and the empty view shows until data is posted.
        areas = new ArrayList<Area>();
        emptyView = inflater.inflate(R.layout.view_empty, null);
        // The empty view is added to the list's parent only once; a later adapter on the same list
        // keeps the one already set.
        if (listView.getEmptyView() == null) {
            ViewGroup vg = (ViewGroup) listView.getParent();
            vg.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listView.setEmptyView(emptyView);
        }
        dataLoader = new CityLoader(this.activity,this.handler);
        dataLoader.requestCities(provinceCode);
    }

    /**
     * Called with loaded data, possibly from off the UI thread. The new list and the refresh are
     * posted together to the Handler created with this adapter, so the adapter must be built on
     * the UI thread. A null list would make getCount throw.
     */
    public void setAreas(List<Area> areas) {
        uiHandler.post(new CityNotifyRunnable(this, areas));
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
        // A new row is inflated on every call and contentView is ignored, so each bind builds a
        // fresh listener for the current Area.
        contentView = inflater.inflate(R.layout.item_area, null);
        final TextView nameView = (TextView)contentView.findViewById(R.id.name);
        Area area = (Area)getItem(position);
        nameView.setText(area.cityName);
        contentView.setOnClickListener(new CityItemClickListener(this, area));

        return contentView;
    }

}
