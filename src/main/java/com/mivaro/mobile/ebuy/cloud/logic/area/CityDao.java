/*
 * Looks up a city name by city code in the local table_city table. It returns the cityname of the
 * first matching row, or null when nothing matches, the query throws, or the code is null.
 */
package com.mivaro.mobile.ebuy.cloud.logic.area;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.CloudDatabaseHelper;

/**
 * 城市资料
 *
 */
public class CityDao {

    /*
     * 地区名称
     */
    private String cityName = null;

    private CloudDatabaseHelper database;

    public CityDao(CloudDatabaseHelper database) {
        this.database = database;
    }

    /**
     * 查询城市资料信息
     *
     * @param cityCode 城市区域代码
     */
    public String queryCityName(String cityCode) {
        String result = null;
        Cursor cursor = null;
        // sqlEscapeString wraps the code in single quotes and doubles inner quotes, so a'b becomes
        // 'a''b'; a null code puts the bare text null into the query, which matches no row.
        String sql = "select * from table_city where citycode="
                + (cityCode == null ? null : DatabaseUtils.sqlEscapeString(cityCode));
        try {
            cursor = database.query(sql);
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex("cityname"));// 城市区域名称
            }
        } catch (Exception e) {
            LogUtil.logError("Exception", e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }

}
