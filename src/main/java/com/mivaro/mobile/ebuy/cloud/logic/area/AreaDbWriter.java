/*
 * Holds the CloudDatabaseHelper given at construction and a cityName field that starts as null; it
 * declares no methods.
 */
package com.mivaro.mobile.ebuy.cloud.logic.area;

import com.mivaro.mobile.ebuy.cloud.prefs.CloudDatabaseHelper;

public class AreaDbWriter {

    /*
     * 地区名称
     */
    private String cityName = null;
    private CloudDatabaseHelper database;

    public AreaDbWriter(CloudDatabaseHelper database) {
        this.database = database;
    }
}
