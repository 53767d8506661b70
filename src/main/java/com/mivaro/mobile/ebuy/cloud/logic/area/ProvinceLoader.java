/*
 * Supplies the province list to AreaActivity at level 0, from the local table_province table when
 * it has any row and from the network otherwise. requestProvinces calls hasCachedProvinces, which
 * posts cached rows through the handler. On a miss it sends a ProvinceRequest, whose reply reaches
 * onSuccess via netRequest. onSuccess shows every province and, when the first code is not yet
 * stored, inserts all of them.
 */
package com.mivaro.mobile.ebuy.cloud.logic.area;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.prefs.CloudDatabaseHelper;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.netutil.request.address.ProvinceRequest;
import com.mivaro.mobile.ebuy.cloud.ui.area.AreaActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 省市区资料
 *
 */
public final class ProvinceLoader implements DefaultJsonListener {

    /**
     * 主Activity
     */
    AreaActivity area;

    private CloudDatabaseHelper database;

    private JsonResponseHandler netRequest;

    /**
     * Bound to the Looper of the thread that builds the loader, so cached results are delivered
     * there; that thread must have a Looper.
     */
    private Handler handler = new Handler();

    public ProvinceLoader(AreaActivity area) {
        this.area = area;
        netRequest = new JsonResponseHandler(this);
        database = EnvConfig.getInstance().getDbHelper();
    }

    /**
     * 保存省资料入库
     *
     * @param pName
     * @param provinceCode
     */
    private void saveProvince(String pName, String provinceCode) {
        ContentValues values = new ContentValues();
        String mDate = null;
        // Rows carry the insert time as local yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mDate = mDateFormat.format(new Date());
        //插入数据库
        values.put("pro_code", provinceCode);
        values.put("pro_name", pName);
        values.put("datetime", mDate);
        database.insert("table_province", values);
    }

    /**
     * 查询数据库缓存
     */
    private boolean hasCachedProvinces() {
        Cursor cursor = null;
        List<Area> provinceList = new ArrayList<Area>();
        try {
            cursor = database.query("select * from table_province");
            // Unlike the city cache, a single row is enough here; moveToFirst reads the first row
            // and the loop reads the rest.
            if (cursor != null && cursor.moveToFirst()) {
                Area area;
                area = new Area();
                area.provinceCode = cursor.getString(cursor.getColumnIndex("pro_code"));
                area.provinceName = cursor.getString(cursor.getColumnIndex("pro_name"));
                provinceList.add(area);
                while (cursor.moveToNext()) {
                    area = new Area();
                    area.provinceCode = cursor.getString(cursor.getColumnIndex("pro_code"));
                    area.provinceName = cursor.getString(cursor.getColumnIndex("pro_name"));
                    provinceList.add(area);
                }
                // Posting defers the adapter update until after requestProvinces returns.
                handler.post(new ProvincePostTask(this, provinceList));
                return true;
            }
        } catch (Exception e) {
            // Query errors are printed and count as a cache miss, which leads to a network
            // request.
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * A failed request is ignored, so the activity gets no list and no message.
     */
    @Override
    public void onError(int statusCode, String head) {

    }

    /**
     * 查询省份资料
     */
    public void requestProvinces() {
        // 先判断是否存在本地数据库，不在从网络中获取
        if (!hasCachedProvinces()) {
            ProvinceRequest request = new ProvinceRequest(netRequest);
            request.executeAsync();
        }
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> result) {
        Area area;
        List<Area> provinceList = new ArrayList<Area>();
        List<Map<String, JSONDataHolder>> provinceResultLst = result.get("provinceList").getList();
        String provinceName;// 省份名称
        String provinceCode;// 省份代码
        //检查一下第一条记录是否已经被保存，如果保存则省市列表已经保存过，非第一次解析。
        provinceCode = provinceResultLst.get(0).get("provinceCode").getString();
        // One lookup decides for the whole reply: if the first code is stored nothing is inserted,
        // otherwise every entry is inserted. get(0) runs before the loop, so the reply list must
        // not be empty.
        boolean existInDb = this.area.recordExists(0, provinceCode);
        int size = provinceResultLst.size();
        for (int j = 0; j < size; j++) {
            provinceName = provinceResultLst.get(j).get("provinceName").getString();
            provinceCode = provinceResultLst.get(j).get("provinceCode").getString();
            area = new Area();
            area.provinceCode = provinceCode;
            area.provinceName = provinceName;
            provinceList.add(area);
            // 插入记录（如果此省份不在数据库中）
            if (!existInDb) {
                saveProvince(provinceName, provinceCode);
            }
        }
        // The list shown is built from the reply in server order, whether or not rows were saved.
        this.area.updateAdapter(provinceList, 0); // 更新界面显示
    }

}
