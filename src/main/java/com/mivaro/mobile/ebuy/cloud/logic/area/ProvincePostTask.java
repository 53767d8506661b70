/*
 * Carries the cached province list from ProvinceLoader to the handler thread, where run passes it
 * to the activity's adapter as level 0.
 */
package com.mivaro.mobile.ebuy.cloud.logic.area;

import java.util.List;

class ProvincePostTask implements Runnable {

    final ProvinceLoader owner;
    private final List provinces;

    ProvincePostTask(ProvinceLoader loader, List provinces) {
        this.owner = loader;
        this.provinces = provinces;
    }

    @Override
    public void run() {
        owner.area.updateAdapter(provinces, 0);
    }
}
