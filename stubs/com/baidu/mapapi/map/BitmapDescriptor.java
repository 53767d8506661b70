// Stand-in for the map SDK's BitmapDescriptor: names the drawable a marker is drawn with.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * recycle only drops the id, while the SDK's recycle frees the bitmap.
     */
    public void recycle() {
        resourceId = 0;
    }
}
