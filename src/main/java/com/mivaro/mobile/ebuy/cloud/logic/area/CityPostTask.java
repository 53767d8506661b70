/*
 * Carries a city list from CityLoader's cache check to the handler thread, where run passes it to
 * the activity's adapter as level 1.
 */
package com.mivaro.mobile.ebuy.cloud.logic.area;

import java.util.List;

class CityPostTask implements Runnable {

    final CityLoader owner;
    private final List cities;

    CityPostTask(CityLoader loader, List cities) {
        this.owner = loader;
        this.cities = cities;
    }

    @Override
    public void run() {
        owner.areaActivity.updateAdapter(cities, 1);
    }
}
