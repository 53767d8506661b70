/*
 * Fetches the user's last delivery address and last pick-up site and passes them to the address
 * activity's setters. requestLastShipInfo sends the query. onSuccess, moved onto the handler's
 * thread, reads only the first entry of each list and calls the matching setters. It always sets
 * the pick-up support flag and then sends 4105. onError sends 4106 and sets nothing.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import android.os.Handler;
import android.os.Looper;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.checkout.LastShipInfoRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.AddressInfoHolder;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.GoodsTransportAddressInfoActivity;

import java.util.List;
import java.util.Map;

public class ShipAddressLoader implements DefaultJsonListener {

    private Handler handler;
    private AddressInfoHolder addressView;
    private GoodsTransportAddressInfoActivity activity;
    private BaseResponseHandler requester = new JsonResponseHandler(this);

    public ShipAddressLoader(Handler handler, AddressInfoHolder view, GoodsTransportAddressInfoActivity activity) {
        this.handler = handler;
        this.addressView = view;
        this.activity = activity;
    }

    /**
     * Asynchronous. Its response is handled by requester, which holds this object as listener.
     */
    public void requestLastShipInfo() {
        LastShipInfoRequest request = new LastShipInfoRequest(requester);
        request.executeAsync();
    }

    @Override
    public void onError(int errorFlag, String errorMsg) {
        handler.sendEmptyMessage(4106);
    }

    @Override
    public void onSuccess(final Map<String, DefaultJSONParser.JSONDataHolder> result) {
        // The activity's views are set on the handler's (the main) thread, not on the request's.
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(result);
                }
            });
            return;
        }
        // A missing canTake is passed on as an empty string. Missing lists are treated like empty
        // ones and skip their setters.
        String canTake = result.containsKey("canTake") ? result.get("canTake").getString() : "";
        List<Map<String, DefaultJSONParser.JSONDataHolder>> address = result.containsKey("lastShipInfo") ? result.get("lastShipInfo").getList() : null;
        if (address != null && address.size() > 0) {
            LogUtil.logInfo("lastShipInfoList==========>", "配送");
            StringBuffer sb = new StringBuffer();
            // Parts are joined with no separator, in the order province, city, district, town,
            // detail.
            sb.append(address.get(0).get("provinceName").getString()).append(address.get(0).get("cityName").getString())
                    .append(address.get(0).get("districtName").getString()).append(address.get(0).get("townName").getString()).append(address.get(0).get("detail").getString());
            String userName = address.get(0).get("name").getString();
            String tel = address.get(0).get("cellphone").getString();
            String addressId = address.get(0).get("addressId").getString();
            String cityId = address.get(0).get("cityId").getString();
            activity.setLastShipInfo(addressId, userName, tel, sb.toString(), cityId);
        }

        List<Map<String, DefaultJSONParser.JSONDataHolder>> pickupaddress = result.containsKey("lastPickUpInfo") ? result.get("lastPickUpInfo").getList() : null;
        if (pickupaddress != null && pickupaddress.size() > 0) {
            // Pick-up fields are trimmed, unlike the delivery fields above.
            String siteName = pickupaddress.get(0).get("siteName").getString().trim();
            String siteCode = pickupaddress.get(0).get("siteCode").getString().trim();
            String districtName = pickupaddress.get(0).get("districtName").getString().trim();
            String districtId = pickupaddress.get(0).get("districtId").getString().trim();
            String cityId = pickupaddress.get(0).get("cityId").getString().trim();
            StringBuffer pickUpAddressText = new StringBuffer();
            // The pick-up address text is province, city, district and site name joined with no
            // separator.
            pickUpAddressText.append(pickupaddress.get(0).get("provinceName").getString()).append(pickupaddress.get(0).get("cityName").getString())
                    .append(districtName).append(siteName);
            String pickUpName = pickupaddress.get(0).get("name").getString();
            String pickUpPhone = pickupaddress.get(0).get("cellphone").getString();
            activity.setPickupShopInfo(siteName, siteCode, districtName, districtId, cityId);
            activity.setPickUpName(pickUpName);
            activity.setPickUpPhone(pickUpPhone);
            activity.setPickUpAddress(pickUpAddressText.toString());
        }

        // Set even when neither list had entries, before 4105 is sent.
        activity.setPickupSupportFlag(canTake);
        handler.sendEmptyMessage(4105);
    }

}
