/*
 * Feeds a ListView with the streets of one district. The constructor attaches an empty view if the
 * list has none, then creates a TownLoader and asks it for that district's towns. Updates come
 * through setAreas and are posted to the UI thread. Each row shows streetName and carries a
 * StreetItemClickListener for its Area.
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
import com.mivaro.mobile.ebuy.cloud.logic.area.TownLoader;
import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;

import java.util.ArrayList;
import java.util.List;

public class StreetListAdapter extends BaseAdapter {

    /**
     * Bound at construction to the current thread's Looper; setAreas relies on that being the UI
     * thread.
     */
    private Handler uiHandler = new Handler();
    private TownLoader dataLoader;
    private LayoutInflater inflater;
    List<Area> areas;
    private View emptyView;
    AreaActivity activity;

    public StreetListAdapter(AreaActivity activity, ListView listView, String districtCode){

        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        // Begins empty, so getCount is 0 and the empty view shows until a list is posted.
        areas = new ArrayList<Area>();
        emptyView = inflater.inflate(R.layout.view_empty, null);
        if (listView.getEmptyView() == null) {
            ViewGroup vg = (ViewGroup) listView.getParent();
            vg.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listView.setEmptyView(emptyView);
        }
        dataLoader = new TownLoader(this.activity);
        dataLoader.requestTowns(districtCode);
    }

    /**
     * Unlike the others, this adapter refreshes through AdapterRefreshRunnable, which takes the new
     * list in, posted on the UI-thread Handler.
     */
    public void setAreas(List<Area> areas) {
        uiHandler.post(new AdapterRefreshRunnable(this, areas));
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
        // contentView is ignored and a new row is inflated per call, each with a fresh listener
        // for its Area.
        contentView = inflater.inflate(R.layout.item_area, null);
        final TextView nameView = (TextView)contentView.findViewById(R.id.name);
        Area area = (Area)getItem(position);
        nameView.setText(area.streetName);
        contentView.setOnClickListener(new StreetItemClickListener(this, area));

        return contentView;
    }

}
