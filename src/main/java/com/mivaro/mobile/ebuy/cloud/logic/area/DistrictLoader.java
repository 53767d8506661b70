/*
 * Requests the districts of a city and, depending on the flag given at construction, either lists
 * them in AreaActivity at level 2 or stores the first one in preferences. Both request methods do
 * the same thing; the mode comes from flag, not from which method is called. Replies arrive in
 * onSuccess through netRequest. Outcomes of the flag "1" mode go to the optional handler as
 * message 28681 or 28682.
 */
package com.mivaro.mobile.ebuy.cloud.logic.area;

import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.netutil.request.address.DistrictRequest;
import com.mivaro.mobile.ebuy.cloud.ui.area.AreaActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 县（区）
 *
 */
public final class DistrictLoader implements DefaultJsonListener {
    /**
     * 主Activity
     */
    private AreaActivity area;
    /**
     * 城市代码
     */
    private String cityCode;
    /**
     * 是否请求区域代码
     */
    private String flag;

    private Handler handler;

    private JsonResponseHandler netRequest;

    /**
     * Leaves flag null, which selects the list mode; this is the only constructor that sets the
     * activity the list mode needs.
     */
    public DistrictLoader(AreaActivity area) {
        this.area = area;
        netRequest = new JsonResponseHandler(this);
    }

    public DistrictLoader(String flag) {
        this.flag = flag;
        netRequest = new JsonResponseHandler(this);

    }

    /**
     * Used when the caller wants outcome messages; without a handler the flag "1" mode and
     * failures report nothing.
     */
    public DistrictLoader(String flag, Handler handler) {
        this.flag = flag;
        netRequest = new JsonResponseHandler(this);
        this.handler = handler;
    }

    @Override
    public void onError(int statusCode, String head) {
        if (handler != null) {

            handler.sendEmptyMessage(28682);//请求区域代码失败
        }
    }

    /**
     * 查询县(区)资料
     *
     * @param cityCode 城市编码
     */
    public void requestDistricts(String cityCode) {
        this.cityCode = cityCode;
        DistrictRequest request = new DistrictRequest(netRequest);
        request.setCityId(this.cityCode);
        request.executeAsync();
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> result) {
        Area area;
        // 解析区列表
        List<Map<String, JSONDataHolder>> district = result.get("districtList").getList();
        List<Area> districtList = new ArrayList<Area>();
        String districtName;// 区名称
        String districtCode;// 区代码
        int districtSize = district.size();
        // Any flag other than "1", null included, takes the list branch.
        if (!"1".equals(flag)) {
            for (int i = 0; i < districtSize; i++) {
                districtName = district.get(i).get("distName").getString();
                districtCode = district.get(i).get("distNo").getString();
                area = new Area();
                area.districtCode = districtCode;
                area.districtName = districtName;
                districtList.add(area);
            }
            this.area.updateAdapter(districtList, 2);
        } else if (districtSize == 0) {
            if (handler != null) {
                handler.sendEmptyMessage(28682);//请求区域代码失败
            }
        } else {
            //将第一个区的代码及名称写入本地
            EnvConfig.getInstance().putStringPreference("districtCode", district.get(0).get("distNo").getString());
            EnvConfig.getInstance().putStringPreference("district", district.get(0).get("distName").getString());
            if (handler != null) {
                // Both preferences are written before the message is sent, so a handler that reads
                // them on receipt sees the new values.
                handler.sendEmptyMessage(28681);
            }
        }
    }

    /**
     * 县（区）代码
     *
     * @param cityCode
     */
    public void requestDistrictsForCode(String cityCode) {
        // Does the same as requestDistricts; how onSuccess handles the reply depends only on flag.
        this.cityCode = cityCode;
        DistrictRequest request = new DistrictRequest(netRequest);
        request.setCityId(this.cityCode);
        request.executeAsync();
    }
}
