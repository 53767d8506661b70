/*
 * Requests the towns of a district and passes them to AreaActivity at level 3 once the reply
 * reaches onSuccess through netRequest. Failures are ignored, and an empty reply still updates the
 * adapter, with an empty list.
 */
package com.mivaro.mobile.ebuy.cloud.logic.area;

import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.netutil.request.address.TownRequest;
import com.mivaro.mobile.ebuy.cloud.ui.area.AreaActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 街道
 *
 */
public final class TownLoader implements DefaultJsonListener {

    /**
     * 主Activity
     */
    private AreaActivity area;

    private JsonResponseHandler netRequest;

    public TownLoader(AreaActivity area) {
        this.area = area;
        netRequest = new JsonResponseHandler(this);
    }

    /**
     * Nothing is sent on failure; updateAdapter is called only from onSuccess.
     */
    @Override
    public void onError(int statusCode, String head) {
    }

    /**
     * 查询街道信息
     *
     * @param districtCode 区域代码
     */
    public void requestTowns(String districtCode) {
        TownRequest request = new TownRequest(netRequest);
        request.setDistId(districtCode);
        request.executeAsync();
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> result) {
        Area area;
        // 解析街道列表
        List<Map<String, JSONDataHolder>> town = result.get("townList").getList();
        List<Area> townList = new ArrayList<Area>();
        String townName;// 镇名
        String townCode;// 镇代码
        int townSize = town.size();
        for (int t = 0; t < townSize; t++) {
            townName = town.get(t).get("townName").getString();
            townCode = town.get(t).get("townNo").getString();
            area = new Area();
            // Towns are stored in the street fields of Area: townNo becomes streetCode and
            // townName becomes streetName.
            area.streetCode = townCode;
            area.streetName = townName;
            townList.add(area);
        }
        // Unlike ShopLoader and CityLoader, an empty reply gets no separate message.
        this.area.updateAdapter(townList, 3);
    }
}
