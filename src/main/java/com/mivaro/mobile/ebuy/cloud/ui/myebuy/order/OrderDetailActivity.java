package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.lookup.OrderStateCallback;
import com.mivaro.mobile.ebuy.cloud.order.DeliveryComplaintSubmitter;
import com.mivaro.mobile.ebuy.cloud.order.processor.OrderDetailProcessor;
import com.mivaro.mobile.sdk.network.AsyncImageLoader;

import java.util.List;

/**
 * 订单详情: one order (extras "orderId", "supplierCode") with its receiver, invoice and goods; an
 * order paid online goes on to the pay modes, one paid on delivery offers the return reasons.
 */
public class OrderDetailActivity extends SuningEBuyActivity {

    Handler handler = new OrderDetailHandler(this);

    /** The order shown, set when the detail arrives. */
    OrderDetailInfo orderInfo;

    private String orderId;
    private String supplierCode;

    private OrderItemProductView firstProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);
        initHeader(this);
        setPageTitle(R.string.order_detail);
        setPageName("会员-我的易购-订单详情");
        orderId = getIntent().getStringExtra("orderId");
        supplierCode = getIntent().getStringExtra("supplierCode");
        findViewById(R.id.order_detail_pay).setOnClickListener(new OrderDetailPayClickListener(this));
        findViewById(R.id.order_detail_home).setOnClickListener(new BackToFrameClickListener(this));
        findViewById(R.id.order_detail_info).setOnClickListener(new OrderDetailEmptyClickListener(this));
        parseWithParams(new OrderDetailProcessor(handler, orderId), orderId,
                supplierCode == null ? "" : supplierCode);
        showLoadingOverlay();
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /** Fills the order's own fields; the pay button shows while the order waits for payment. */
    void showDetail() {
        hideLoadingOverlay();
        setText(R.id.order_detail_id, "订单号：" + orderInfo.getOrderId());
        setText(R.id.order_detail_time, "下单时间：" + orderInfo.getCreateTime());
        setText(R.id.order_detail_amount, "应付金额：￥" + orderInfo.getTotalAmount());
        setText(R.id.order_detail_pay_type, orderInfo.getFreight());
        setText(R.id.order_detail_receiver, orderInfo.getReceiverName() + "   " + orderInfo.getReceiverPhone());
        setText(R.id.order_detail_address, orderInfo.getReceiverAddress());
        setText(R.id.order_detail_invoice, TextUtils.isEmpty(orderInfo.getShopName()) ? ""
                : orderInfo.getShopName() + "：" + orderInfo.getInvoiceTitle());
        boolean unpaid = false;
        for (OrderItemInfo item : orderInfo.getItems()) {
            // As the order list's goods view: an order in state C or F that the server lets pay.
            unpaid |= item.getCanConfirmAccept()
                    && ("C".equalsIgnoreCase(item.getOrderStatus()) || "F".equalsIgnoreCase(item.getOrderStatus()));
        }
        findViewById(R.id.order_detail_pay).setVisibility(unpaid ? View.VISIBLE : View.GONE);
    }

    /** One product view per item of the order. */
    void showProducts(List<OrderItemInfo> items) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.order_detail_products);
        layout.removeAllViews();
        for (OrderItemInfo item : items) {
            OrderItemProductView view = new OrderItemProductView(this, null);
            view.setImageLoader(AsyncImageLoader.getInstance());
            view.bindOrderItem(item, orderInfo.getOrderId(), orderInfo.getCreateTime(),
                    orderInfo.getReceiverPhone(), orderInfo.getUserId(), !TextUtils.isEmpty(supplierCode));
            layout.addView(view);
            if (firstProduct == null) {
                firstProduct = view;
            }
        }
    }

    /**
     * Asks the pay server whether the order can still be paid; the first product's view hands the
     * answer on to the pay modes, which go on to the cashier.
     */
    void gotoPay(String orderId) {
        new OrderStateCallback(firstProduct.handler).queryOrderState(orderId);
        showLoadingOverlay();
    }

    /** An order paid on delivery: the reasons to return it. */
    void handleCashOnDelivery() {
        String[] reasons = DeliveryComplaintSubmitter.reasonCodes.keySet().toArray(new String[0]);
        new AlertDialog.Builder(this).setTitle(R.string.cancel_reason)
                .setItems(reasons, new OrderDetailChoiceListener(this, reasons)).show();
    }

    void submitOrderReason(DeliveryComplaintSubmitter task, String... params) {
        parseWithParams(task, params);
    }
}
