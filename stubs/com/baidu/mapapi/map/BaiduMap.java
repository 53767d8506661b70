// Stand-in for the map SDK's BaiduMap: keeps the map centre, the overlays added and the listeners;
// it renders nothing; tapMarker hands a marker tap to the listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private LatLng target;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        target = update.target;
    }

    /**
     * The centre is set at once, unlike the SDK, which animates the move.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        target = update.target;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        overlays.add(overlay);
        return overlay;
    }

    /** A tap on a marker, as the map hands it to the app: to the marker listener. */
    public boolean tapMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /**
     * clear is package-private here, while the SDK's BaiduMap.clear is public.
     */
    void clear() {
        overlays.clear();
    }
}
