/*
 * Loads the detail view of one order and turns it into an OrderDetailInfo holding one
 * OrderItemInfo per product line. onResult sends an OrderDisplayViewRequest, and onSuccess accepts
 * only errorCode "1". It then walks ordersDisplay when supplierCode is empty, or cShopOrderList
 * otherwise, building each item with buildOrderItem and fillItemStatus. Invoice and receiver
 * fields come from the first entry only. The finished order is sent as what=542, other error codes
 * give 543 and transport errors give 544.
 */
package com.mivaro.mobile.ebuy.cloud.order.processor;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.request.order.OrderDisplayViewRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.order.OrderDetailInfo;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.order.OrderItemInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetailProcessor implements DefaultJsonListener, JsonStringsListener {

    private final Handler handler;

    /**
     * This is the id given to the constructor, and fillItemStatus writes it into each item's order
     * type; the request itself uses whatever id onResult receives, which may differ.
     */
    private String orderId;
    private BaseResponseHandler request = new JsonResponseHandler(this);

    public OrderDetailProcessor(Handler handler, String orderId) {
        this.handler = handler;
        this.orderId = orderId;
    }

    @Override
    public void onError(int errorCode, String why) {
        handler.sendEmptyMessage(544);
    }

    @Override
    public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonResult) {
        DefaultJSONParser.JSONDataHolder errorCodeHolder = jsonResult.get("errorCode");
        String errorCode = errorCodeHolder.getString();

        LogUtil.logMessage3("devuser", "errorCode = " + errorCode);
        // Only "1" counts as success here, unlike the processors that treat an empty code as
        // success; a null code goes to 543.
        boolean condiftion1 = errorCode != null && errorCode.equals("1");
        if (condiftion1) {
            OrderDetailInfo orderInfo = new OrderDetailInfo();
            // The top-level fields below are copied as strings into setters whose names do not
            // always match the key read, so trace the key rather than the setter name when
            // changing what is shown.
            orderInfo.setOrderId(jsonResult.get("orderId").getString());//订单号
            // The freight text carries the pay policy ("货到付款" for cash on delivery), the status
            // code the shipping price.
            orderInfo.setCreateTime(jsonResult.get("lastUpdate").getString());
            orderInfo.setStatusCode(jsonResult.get("totalShipPrice").getString());
            orderInfo.setTotalAmount(jsonResult.get("prepayAmount").getString());
            orderInfo.setFreight(jsonResult.get("policyDesc").getString());
            List<OrderItemInfo> orderItems = new ArrayList<OrderItemInfo>();
            List<Map<String, DefaultJSONParser.JSONDataHolder>> ordersDisplay = jsonResult.get("ordersDisplay").getList();
            List<Map<String, DefaultJSONParser.JSONDataHolder>> ordersList = jsonResult.get("cShopOrderList").getList();
            String type = jsonResult.get("supplierCode").getString();
            // Both lists are fetched and sized up front, whichever one the loops then walk.
            int i = 0, len = ordersDisplay.size();
            int j = 0, len1 = ordersList.size();
            // condiftion2 never changes inside the loops, so exactly one of them runs. For
            // example, supplierCode "" with 3 ordersDisplay entries gives 3 items, and the
            // cShopOrderList loop makes no passes.
            boolean condiftion2 = TextUtils.isEmpty(type);
            // invoice makes sure fillInvoice and setUserId run once, using the first entry of the
            // chosen list; an empty list leaves those fields unset and the items list empty.
            boolean invoice = false;//是否经过发票设置
            while (condiftion2 && i < len) {
                Map<String, DefaultJSONParser.JSONDataHolder> orderList = ordersDisplay.get(i);
                OrderItemInfo orderItem = buildOrderItem(orderList);
                fillItemStatus(orderItem, jsonResult, type);
                orderItems.add(orderItem);
                if (!invoice) {
                    fillInvoice(orderInfo, orderList);
                    // The user id field is filled from currentShipModeType of that first entry.
                    orderInfo.setUserId(orderList.get("currentShipModeType").getString());
                    invoice = true;
                }
                i++;
            }
            while (!condiftion2 && j < len1) {
                Map<String, DefaultJSONParser.JSONDataHolder> orderList = ordersList.get(j);
                OrderItemInfo orderItem = buildOrderItem(orderList);
                fillItemStatus(orderItem, jsonResult, type);
                orderItems.add(orderItem);

                if (!invoice) {
                    fillInvoice(orderInfo, orderList);
                    orderInfo.setUserId(orderList.get("currentShipModeType").getString());
                    invoice = true;
                }
                j++;
            }
            // The list is attached even when empty, so a 542 message can carry an order with no
            // items.
            orderInfo.setItems(orderItems);
            Message msg = new Message();
            msg.what = 542;
            msg.obj = orderInfo;
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(543);
        }
    }

    @Override
    public void onResult(String...results) {
        // results must hold at least two entries (order id, then type); fewer throw
        // ArrayIndexOutOfBoundsException.
        String orderId = results[0];
        String type = results[1];

        OrderDisplayViewRequest orderDisplayViewRequest = new OrderDisplayViewRequest(request);
        orderDisplayViewRequest.setOrderInfo(orderId, type);
        orderDisplayViewRequest.executeAsync();
    }

    /**
     * 设置发票
     *
     * @param orderInfo 订单
     * @param orderList 响应数据
     */
    private void fillInvoice(OrderDetailInfo orderInfo, Map<String, DefaultJSONParser.JSONDataHolder> orderList) {
        // A taxType of "0" or "1" picks one of two fixed invoice-kind texts stored through
        // setShopName; any other value leaves that field unset. The receiver fields below are
        // copied in every case.
        String taxType = orderList.get("taxType").getString();
        if ("0".equals(taxType)) {
            orderInfo.setShopName("普通发票");
        }
        if ("1".equals(taxType)) {
            orderInfo.setShopName("增值税发票");
        }
        orderInfo.setReceiverName(orderList.get("itemPlacerName").getString());
        orderInfo.setReceiverPhone(orderList.get("itemMobilePhone").getString());
        orderInfo.setReceiverAddress(orderList.get("address").getString());
        orderInfo.setPayType(orderList.get("invoice").getString());
        orderInfo.setInvoiceTitle(orderList.get("verificationCode").getString());
    }

    private void fillItemStatus(OrderItemInfo orderItem, Map<String, DefaultJSONParser.JSONDataHolder> allOrderList, String type) {
        // Status, shop name and flags are read from the top-level reply, not from the item entry,
        // so every item in one order gets identical values here.
        String oiStatus = allOrderList.get("oiStatus").getString();
        String cShopName = allOrderList.get("cShopName").getString(); //商铺名
        // canConfirmAccept is read as a boolean, while the other flags stay strings.
        boolean canConfirmAccept = allOrderList.get("canConfirmAccept").getbool();
        String canTwiceBuy = allOrderList.get("canTwiceBuy").getString();
        String canReturnOrder = allOrderList.get("canReturnOrder").getString();
        String ormOrder = allOrderList.get("ormOrder").getString();
        String merchantOrder = allOrderList.get("merchantOrder").getString();
        orderItem.setSupplierName(cShopName);
        orderItem.setSupplierCode(type);
        orderItem.setOrderType(orderId);
        orderItem.setOrderStatus(oiStatus);
        orderItem.setCanConfirmAccept(canConfirmAccept);
        orderItem.setCanTwiceBuy(canTwiceBuy);
        orderItem.setOrmOrder(ormOrder);
        orderItem.setCanMerchantOrder(merchantOrder);
        orderItem.setCanCancel(canReturnOrder);
    }

    /**
     * Copies the product fields of one list entry into a new item; quantity comes from
     * quantityInIntValue and the item price from totalProduct, both kept as strings.
     */
    private OrderItemInfo buildOrderItem(Map<String, DefaultJSONParser.JSONDataHolder> orderList) {
        OrderItemInfo orderItem = new OrderItemInfo();
        orderItem.setProductCode(orderList.get("productCode").getString());//商品code
        orderItem.setProductId(orderList.get("productId").getString());//商品id
        orderItem.setOrderItemId(orderList.get("orderItemId").getString());//订单项ID
        orderItem.setProductName(orderList.get("productName").getString());//商品名
        orderItem.setQuantity(orderList.get("quantityInIntValue").getString());
        orderItem.setItemPrice(orderList.get("totalProduct").getString());
        return orderItem;
    }
}
