/*
 * Feeds a ListView with all provinces. Construction attaches an empty view if the list has none
 * and immediately asks a ProvinceLoader for the provinces, with no code to filter by. New data
 * arrives through setAreas, which posts a ProvinceNotifyRunnable that replaces areas and notifies
 * on the UI thread. Unlike the city, district, shop and street adapters here, getView reuses rows.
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
import com.mivaro.mobile.ebuy.cloud.logic.area.ProvinceLoader;
import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;

import java.util.ArrayList;
import java.util.List;

public class ProvinceListAdapter extends BaseAdapter {

    /**
     * Created with the adapter, so it posts to the Looper of the constructing thread.
     */
    private Handler uiHandler = new Handler();
    private ProvinceLoader dataLoader;
    private LayoutInflater inflater;
    List<Area> areas;
    private View emptyView;
    AreaActivity activity;

    public ProvinceListAdapter(AreaActivity activity, ListView listView){

        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        // Starts empty, so the list shows the empty view until provinces are posted.
        areas = new ArrayList<Area>();
        emptyView = inflater.inflate(R.layout.view_empty, null);
        if (listView.getEmptyView() == null) {
            ViewGroup vg = (ViewGroup) listView.getParent();
            vg.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listView.setEmptyView(emptyView);
        }
        dataLoader = new ProvinceLoader(this.activity);
        dataLoader.requestProvinces();
    }

    /**
     * Callers may deliver data off the UI thread. The new list and the refresh are posted
     * together to the UI thread.
     */
    public void setAreas(List<Area> areas) {
        uiHandler.post(new ProvinceNotifyRunnable(this, areas));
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

        // contentView's tag holds its name TextView: a fresh row stores it once, and a recycled
        // row reads it back instead of searching the view tree again.
        TextView nameView;
        if(contentView==null){
            contentView = inflater.inflate(R.layout.item_area, null);
            nameView = (TextView)contentView.findViewById(R.id.name);
            contentView.setTag(nameView);
        }else{
            nameView = (TextView)contentView.getTag();
        }

        Area area = (Area)getItem(position);
        nameView.setText(area.provinceName);
        // The listener is replaced on every bind, so a recycled row always points at the Area now
        // at its position.
        contentView.setOnClickListener(new ProvinceItemClickListener(this, area));

        return contentView;
    }

}
