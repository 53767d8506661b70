/*
 * Requests the shops of a city and district and gives them to AreaActivity at level 4, with each
 * shop name split into two lines for display. The reply arrives in onSuccess through netRequest.
 * An empty shop list sends message 14 to the handler, and failures are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.logic.area;

import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.netutil.request.address.AppGetShopsRequest;
import com.mivaro.mobile.ebuy.cloud.ui.area.AreaActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 店铺资料
 *
 */
public final class ShopLoader implements DefaultJsonListener {

    /**
     * 主Activity
     */
    private AreaActivity area;
    /**
     * Used only for the empty-list message.
     */
    private Handler handler;

    private JsonResponseHandler netRequest;

    public ShopLoader(AreaActivity area, Handler handler) {
        this.handler = handler;
        this.area = area;
        netRequest = new JsonResponseHandler(this);
    }

    /**
     * Failures send nothing, unlike an empty reply, which sends message 14.
     */
    @Override
    public void onError(int statusCode, String head) {
    }

    /**
     * 查询店铺信息
     *
     * @param cityCode     城市代码
     * @param districtCode 区域代码
     */
    public void requestShops(String cityCode, String districtCode) {
        // Each call starts a separate asynchronous request, and replies from overlapping calls all
        // reach the same onSuccess.
        AppGetShopsRequest request = new AppGetShopsRequest(netRequest);
        request.setLocation(cityCode, districtCode);
        request.executeAsync();
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> result) {
        Area area;
        // 解析店铺列表
        List<Map<String, JSONDataHolder>> shop = result.get("shop").getList();
        List<Area> shopList = new ArrayList<Area>();
        String shopName;// 店铺名
        String shopCode;// 店铺代码
        StringBuffer shopBuff;
        int shopSize = shop.size();
        if (shopSize > 0) {
            for (int k = 0; k < shopSize; k++) {
                shopName = shop.get(k).get("shopName").getString();
                shopCode = shop.get(k).get("shopCode").getString();
                area = new Area();
                //显示时分行
                shopBuff = new StringBuffer();
                // The name is split at its first space into two display lines; a name without a
                // space is shown on one line.
                if (shopName.indexOf(" ") < 0) {
                    shopBuff = shopBuff.append(shopName);
                } else {
                    shopBuff = shopBuff.append(shopName.substring(0, shopName.indexOf(" ")) + "\n");
                    shopBuff = shopBuff.append(shopName.substring(shopName.indexOf(" "), shopName.length()).trim());
                }
                area.shopCode = shopCode;
                area.shopName = shopBuff.toString();
                shopList.add(area);
            }
            // Only shopCode and the formatted shopName are set on each Area.
            this.area.updateAdapter(shopList, 4);
        } else {
            handler.sendEmptyMessage(14);
        }

    }
}
