/*
 * Supplies the city list of a province to AreaActivity at level 1, from the local table_city cache
 * when it has enough rows and from the network otherwise. requestCities stores the province code
 * and tries hasCachedCities; only on a miss does it send a CityRequest, whose reply reaches
 * onSuccess through netRequest. onSuccess shows the cities and inserts each one the activity
 * reports as missing, tagged with the province code from the latest requestCities call. An empty
 * reply sends message 12 to the callback handler instead.
 */
package com.mivaro.mobile.ebuy.cloud.logic.area;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.prefs.CloudDatabaseHelper;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.netutil.request.address.CityRequest;
import com.mivaro.mobile.ebuy.cloud.ui.area.AreaActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 城市省市区资料
 *
 */
public final class CityLoader implements DefaultJsonListener {

    private CloudDatabaseHelper database;

    private String currentProvinceCode;

    private JsonResponseHandler netRequest;

    private Handler callbackHandler;

    /**
     * Created with the Looper of the constructing thread, so the constructor must run on a thread
     * that has one; cached lists are posted through it to that thread.
     */
    private Handler handler = new Handler();
    /**
     * 主Activity
     */
    AreaActivity areaActivity;

    public CityLoader(AreaActivity areaActivity, Handler handler) {
        this.areaActivity = areaActivity;
        this.callbackHandler = handler;
        netRequest = new JsonResponseHandler(this);
        database = EnvConfig.getInstance().getDbHelper();
    }

    private void saveCity(String provinceCode, String provinceName, String cityCode, String cityName) {
        // Each insert stamps the row with the current local time as yyyy-MM-dd HH:mm:ss.
        ContentValues values = new ContentValues();
        String mDate = null;
        //时间
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mDate = mDateFormat.format(new Date());
        values.put("pro_code", provinceCode);
        values.put("pro_name", provinceName);
        values.put("citycode", cityCode);//城市代码
        values.put("cityname", cityName);//城市名称
        values.put("datetime", mDate);
        database.insert("table_city", values);//添加城市
    }

    /**
     * 查询数据库缓存
     */
    private boolean hasCachedCities(String provinceCode) {
        Cursor cursor = null;
        List<Area> cityList = new ArrayList<Area>();
        // The code is quoted by sqlEscapeString; a null code leaves the text null in the query,
        // which matches no row and so counts as a miss.
        String sql = "select * from table_city where pro_code="
                + (provinceCode == null ? null : DatabaseUtils.sqlEscapeString(provinceCode)) + " order by citycode";
        try {
            cursor = database.query(sql);
            // More than one row is needed to count as cached; with zero or one row the method
            // returns false and the caller fetches from the network.
            if (cursor != null && cursor.getCount() > 1) {
                Area area;
                while (cursor.moveToNext()) {
                    area = new Area();
                    area.cityCode = cursor.getString(cursor.getColumnIndex("citycode"));
                    area.cityName = cursor.getString(cursor.getColumnIndex("cityname"));
                    cityList.add(area);
                }
                // The adapter update is posted, not run here, so it happens on the handler's
                // thread after requestCities has returned.
                handler.post(new CityPostTask(this, cityList));
                return true;
            }
        } catch (Exception e) {
            // A failing query is printed and treated as a cache miss.
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Failures are dropped, so neither the activity nor the callback handler hears about them.
     */
    @Override
    public void onError(int statusCode, String head) {
    }

    /**
     * 查询城市信息
     *
     * @param currentProvinceCode 省编码
     */
    public void requestCities(String currentProvinceCode) {
        // Stored for onSuccess, which tags saved rows with it; a second call before the first
        // reply arrives changes the code used for that first reply's rows.
        this.currentProvinceCode = currentProvinceCode;
        //判断数据库是否已保存了城市列表的数据
        if (!hasCachedCities(currentProvinceCode)) {
            CityRequest request = new CityRequest(netRequest);
            request.setProvinceCode(currentProvinceCode);
            request.executeAsync();
        }
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> result) {
        Area area;
        // 解析城市列表
        List<Map<String, JSONDataHolder>> cityList = result.get("cityList").getList();
        List<Area> listCity = new ArrayList<Area>();
        String cityCode;// 城市代码
        String cityName;// 城市名称
        String provinceName;// 省份名称
        boolean existInDb = false; //数据库中是否已有城市信息
        int size = cityList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                cityName = cityList.get(i).get("cityName").getString();
                cityCode = cityList.get(i).get("cityNo").getString();
                provinceName = cityList.get(i).get("provinceName").getString();
                area = new Area();
                area.cityCode = cityCode;
                area.cityName = cityName;
                area.provinceName = provinceName;

                listCity.add(area);
                //如果当前条目不在数据库中，将此城市信息保存到数据库中
                existInDb = areaActivity.recordExists(1, cityCode);
                if (!existInDb) {
                    saveCity(currentProvinceCode, provinceName, cityCode, cityName);
                }
            }
            // The full reply list is shown, including cities that were already stored.
            areaActivity.updateAdapter(listCity, 1);
        } else {
            callbackHandler.sendEmptyMessage(12);
        }
    }
}
