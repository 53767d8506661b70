/*
 * Submits a return request for a cash-on-delivery order to the host from
 * EnvConfig.getHttpHostName(). setReturnInfo stores the order, item, reason id and reason text.
 * getParams sends those four values alongside three fixed values in a set order.
 */
package com.mivaro.mobile.ebuy.cloud.net.request.order;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 货到付款退货申请
 */
public class CashOnDeliveryReturnRequest extends BaseRequest {

    public CashOnDeliveryReturnRequest(HttpResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

    private String orderId;

    private String orderItemsId;

    private String returnReasonId;

    private String returnReason;

    @Override
    public String getPath() {
        return "SNMobileRetCashOnDeliverypp";
    }

    public void setReturnInfo(String orderId, String orderItemsId, String returnReasonId, String returnReason) {
        this.orderId = orderId;

        this.orderItemsId = orderItemsId;

        this.returnReasonId = returnReasonId;

        this.returnReason = returnReason;
    }

    /**
     * Builds seven pairs. The reason id goes out under thxqh and the reason text under thyy. Only
     * the reason text uses ParamPair while the rest use BasicNameValuePair, so any handling
     * specific to ParamPair applies to that one value alone.
     */
    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("storeId", "10052"));
        pairs.add(new BasicNameValuePair("catalogId", "10051"));
        pairs.add(new BasicNameValuePair("tkbs", "4"));
        pairs.add(new BasicNameValuePair("orderId", orderId));
        pairs.add(new BasicNameValuePair("orderItemsId", orderItemsId));
        pairs.add(new BasicNameValuePair("thxqh", returnReasonId));
        pairs.add(new ParamPair("thyy", returnReason));

        return pairs;
    }

}
