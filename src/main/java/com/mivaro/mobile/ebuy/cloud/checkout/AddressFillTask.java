/*
 * Copies eight recipient and address strings from a parsed JSON response map into the owner's
 * addressView. AddressUpdater posts it to its handler when the response holds addressNo, so the
 * copy runs on that handler's thread; if any step throws, it sends message 1 through the same
 * handler instead.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.Map;

/**
 * 填充收货人信息
 * 
 */
class AddressFillTask implements Runnable {
    final AddressUpdater owner;
    private final Map data;

    AddressFillTask(AddressUpdater addressUpdater, Map holder)
    {
        owner = addressUpdater;
        data = holder;
    }

    @Override
    public void run()
    {
        // A missing key yields null and throws when getString is called; fields assigned before
        // that key keep their new values, so the view can be left partly filled.
        try
        {
            // 设置收货人信息
            owner.addressView.recipient = ((JSONDataHolder) data.get("recipient")).getString();
            owner.addressView.tel = ((JSONDataHolder) data.get("tel")).getString();
            owner.addressView.addressContent = ((JSONDataHolder) data.get("addressContent")).getString();
            owner.addressView.addressNo = ((JSONDataHolder) data.get("addressNo")).getString();
            owner.addressView.province = ((JSONDataHolder) data.get("province")).getString();
            owner.addressView.city = ((JSONDataHolder) data.get("city")).getString();
            owner.addressView.district = ((JSONDataHolder) data.get("district")).getString();
            owner.addressView.town = ((JSONDataHolder) data.get("town")).getString();
        } catch (Exception e)
        {
            // 数据解析失败
            owner.handler.sendEmptyMessage(1);
            e.printStackTrace();
        }
    }
}
