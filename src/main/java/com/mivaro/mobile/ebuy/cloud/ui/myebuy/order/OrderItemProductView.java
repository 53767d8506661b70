/*
 * Shows one product line of an order: image, name, unit and total price, quantity, status text and
 * a row of action buttons. Each button either opens a follow-up screen or starts a network
 * request. A caller sets the image loader and then calls one of the bindOrderItem overloads.
 * Binding stores the order fields and runs refreshView, which fills the views and uses
 * updateButtonState to pick the visible buttons from the item's status codes. All button clicks
 * come through onClick, and every request object is built with this view's own handler.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.order.DeliveryComplaintSubmitter;
import com.mivaro.mobile.ebuy.cloud.order.SimpleResultHandler;
import com.mivaro.mobile.ebuy.cloud.order.processor.OrderDetailProcessor;
import com.mivaro.mobile.ebuy.cloud.order.processor.OrderShareProcessor;
import com.mivaro.mobile.ebuy.cloud.lookup.OrderStateCallback;
import com.mivaro.mobile.ebuy.cloud.review.ReviewStatusLoader;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.evaluate.GoodsEvaluateActivity;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.evaluate.PublishMyOrderActivity;
import com.mivaro.mobile.ebuy.cloud.ui.service.LogisticsDetailActivity;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.SelectPayModeActivity;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OrderItemProductView extends LinearLayout implements View.OnClickListener {
    /**
     * The action methods cast this context to the hosting activity type to reach parseWithParams,
     * showLoadingOverlay and the dialogs. A view built on any other context fails with
     * ClassCastException when those actions run.
     */
    Context context;

    /**
     * Stays null until setImageLoader is called. While it is null, refreshView leaves the picture
     * untouched for items that have a product code.
     */
    private com.mivaro.mobile.sdk.network.AsyncImageLoader imageLoader;
    /**
     * 商品图片
     */
    ImageView productImage;
    /**
     * 商品名称
     */
    private TextView productNameText;
    /**
     * 商品单价
     */
    private TextView productPriceText;
    /**
     * 商品总价
     */
    private TextView totalPriceText;
    /**
     * 商品购买数量
     */
    private TextView quantityText;
    /**
     * 订单状态
     */
    private TextView statusText;
    /**
     * 商品详情区
     */
    private View detailLayout;
    /**
     * 操作按钮区
     */
    private View buttonLayout;
    private Button payButton;
    /**
     * 物流查询
     */
    private Button logisticsButton;
    /**
     * 取消订单
     */
    private Button cancelButton;
    /**
     * 申请退款
     */
    private Button refundButton;
    /**
     * 订单提醒
     */
    private Button reminderButton;
    /**
     * 商品评价
     */
    private Button evaluateButton;

    /**
     * Read once in the constructor from the "userBean" entry of the bean store, and null when no
     * bean is stored. Only requestReminder sends this value; requestRefund and gotoPublishEvaluate
     * read the user id from the session manager at call time.
     */
    private String userId;
    /**
     * 订单商品信息
     */
    OrderItemInfo orderItem;
    /**
     * 订单号
     */
    String orderId;
    /**
     * 下单时间
     */
    private String orderTime;
    /**
     * Only the six-argument bindOrderItem sets phoneNumber and shipMode. The four-argument
     * overload keeps whatever values they already hold, which is null on a fresh view.
     */
    String phoneNumber;
    String shipMode;
    /**
     * 店中店订单
     */
    boolean isStoreOrder;
    Map<String, String> extraParams;

    /**
     * The reminder, refund, confirm-receipt, order-state and cancel-reason requests are all built
     * with this one handler.
     */
    Handler handler = new OrderItemProductHandler(this);

    /**
     * Inflates the product layout so it fills this layout in both directions, then finds the child
     * views and attaches the click listeners. bindViews must run before bindListeners, which uses
     * the buttons it found. The user id is read last.
     */
    public OrderItemProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.order_product_layout, null);
        addView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        bindViews(view);
        bindListeners();

        UserBean userBean = (UserBean) EnvConfig.getInstance().getBeanStore().getBean("userBean");
        userId = userBean == null ? null : userBean.userId;
    }

    private void bindViews(View view) {
        productImage = (ImageView) view.findViewById(R.id.product_image);
        productNameText = (TextView) view.findViewById(R.id.product_name);
        productPriceText = (TextView) view.findViewById(R.id.product_price);
        totalPriceText = (TextView) view.findViewById(R.id.product_total_price);
        quantityText = (TextView) view.findViewById(R.id.product_quantity);
        statusText = (TextView) view.findViewById(R.id.product_order_status);
        detailLayout = view.findViewById(R.id.product_detail);
        buttonLayout = view.findViewById(R.id.product_buttons);
        payButton = (Button) view.findViewById(R.id.button_cart_pay_fee);
        logisticsButton = (Button) view.findViewById(R.id.button_order_logistics);
        cancelButton = (Button) view.findViewById(R.id.button_order_cancel);
        refundButton = (Button) view.findViewById(R.id.button_order_refund);
        reminderButton = (Button) view.findViewById(R.id.button_order_reminder);
        evaluateButton = (Button) view.findViewById(R.id.order_evaluate);
    }

    //订单列表根据订单状态显示相应的按钮并显示状态
    private void updateButtonState(OrderItemInfo itemInfo) {
        // The item's status code and order type drive the branches below, and the order of the
        // checks decides which branch wins. For example, an item with status "C" and type "W"
        // takes the "W" branch and never reaches the "C"/"F" branch.
        String loadcode = itemInfo.getOrderStatus();
        String orderState = itemInfo.getOrderType();

        boolean canOrderPrefer = itemInfo.getCanTwiceBuy();
        boolean isTreasure = itemInfo.getCanMerchantOrder();

        String orderResult = itemInfo.getOrmOrder();

        boolean canConfirmAccept = itemInfo.getCanConfirmAccept();
        String status = null;
        // Branches that hide the whole button area leave status null, so the status text keeps
        // whatever it showed before. Each branch also sets only some of the buttons; the others
        // keep their earlier visibility when the view is bound again.
        if ("E".equalsIgnoreCase(loadcode)) {
            buttonLayout.setVisibility(View.GONE);
        } else if ("X".equalsIgnoreCase(orderState)) {
            buttonLayout.setVisibility(View.GONE);
        } else if ("R".equalsIgnoreCase(orderState)) {
            buttonLayout.setVisibility(View.GONE);
        } else if ("M2".equalsIgnoreCase(loadcode)) {
            buttonLayout.setVisibility(View.GONE);
        } else if ("C010".equalsIgnoreCase(orderState) || "C015".equalsIgnoreCase(orderState)) {
            buttonLayout.setVisibility(View.VISIBLE);
            logisticsButton.setVisibility(View.VISIBLE);
            status = this.context.getResources().getString(R.string.suning_act_order_fee);
        } else if ("W".equalsIgnoreCase(orderState)) {
            buttonLayout.setVisibility(View.VISIBLE);
            logisticsButton.setVisibility(View.VISIBLE);
            status = this.context.getResources().getString(R.string.suning_act_order_finished);
        } else if ("C000".equalsIgnoreCase(orderState)) {
            buttonLayout.setVisibility(View.VISIBLE);
            logisticsButton.setVisibility(View.VISIBLE);
            status = this.context.getResources().getString(R.string.suning_act_order_cancel);
        } else if ("C".equalsIgnoreCase(loadcode) || "F".equalsIgnoreCase(loadcode)) {
            buttonLayout.setVisibility(View.VISIBLE);
            status = this.context.getResources().getString(R.string.suning_act_order_await);
            logisticsButton.setVisibility(View.VISIBLE);
            // Example: status "F", canConfirmAccept false, not a store order and an empty supplier
            // code gives pay hidden and refund and reminder shown. A non-empty supplier code hides
            // both of those. With canConfirmAccept true, pay is the only one of the three shown.
            if (canConfirmAccept) {
                payButton.setVisibility(View.VISIBLE);
                refundButton.setVisibility(View.GONE);
                reminderButton.setVisibility(View.GONE);
            } else {
                payButton.setVisibility(View.GONE);
                if (!isStoreOrder && TextUtils.isEmpty(itemInfo.getSupplierCode())) {
                    refundButton.setVisibility(View.VISIBLE);
                    reminderButton.setVisibility(View.VISIBLE);
                } else {
                    refundButton.setVisibility(View.GONE);
                    reminderButton.setVisibility(View.GONE);
                }
            }
        } else if ("M".equalsIgnoreCase(loadcode) ||
                "M1".equalsIgnoreCase(loadcode)) {
            status = this.context.getResources().getString(R.string.suning_act_order_complete);

            if ("11601".equals(orderResult)) {
            }

            // The button area stays hidden unless canTwiceBuy, an ormOrder of "11601" or the
            // merchant flag holds. Example: canTwiceBuy true, ormOrder "11601" and merchant flag
            // true shows evaluate and logistics but hides cancel, because cancel needs the
            // merchant flag without "11601".
            if (!canOrderPrefer && !"11601".equals(orderResult) && !isTreasure) {
                buttonLayout.setVisibility(View.GONE);
            } else {
                buttonLayout.setVisibility(View.VISIBLE);
                if (canOrderPrefer) {
                    evaluateButton.setVisibility(View.VISIBLE);
                } else {
                    evaluateButton.setVisibility(View.GONE);
                }

                if ("11601".equals(orderResult)) {
                    logisticsButton.setVisibility(View.VISIBLE);
                } else {
                    logisticsButton.setVisibility(View.GONE);
                }

                if (isTreasure && !"11601".equals(orderResult)) {
                    cancelButton.setVisibility(View.VISIBLE);
                } else {
                    cancelButton.setVisibility(View.GONE);
                }
            }
        }
        else {
            buttonLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(status)) {
            statusText.setText(status);
        }
    }


    /**
     * Builds the payment-selection extras mostly by copying same-named entries from data, and adds
     * this view's phone number and the bound item's supplier code. orderItem must therefore be
     * bound first. The refresh flag of the payment screen is set just before it starts.
     */
    void gotoSelectPay(Map<String, String> data) {
        Intent intent = new Intent(context, SelectPayModeActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("orderId", data.get("orderId"));
        // "0" when the item has no supplier code and "1" otherwise. The same code is also passed
        // on unchanged as supplierCode.
        bundle.putString("isCOrder", TextUtils.isEmpty(orderItem.getSupplierCode()) ? "0" : "1");
        bundle.putString("portage", data.get("portage"));
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("totalAccount", data.get("shouldPay"));
        bundle.putString("supplierCode", orderItem.getSupplierCode());
        String isSelfGet;
        String shipModeId;
        // Only the exact ship mode "配送" gives shipModeId "-1" and isSelfGet "false". Any other
        // value, including the null left by the four-argument bind, gives "-2" and "true".
        if ("配送".equals(shipMode)) {
            shipModeId = "-1";
            isSelfGet = "false";
        } else {
            shipModeId = "-2";
            isSelfGet = "true";
        }
        bundle.putString("shipModeId", shipModeId);
        bundle.putString("isSelfGet", isSelfGet);
        bundle.putString("supportCOD", data.get("supportCOD"));
        bundle.putString("unSupportCODReason", data.get("unSupportCODReason"));
        bundle.putString("supportPos", data.get("supportPos"));
        bundle.putString("codUnacceptablePOSReason", data.get("codUnacceptablePOSReason"));
        bundle.putString("supportCash", data.get("supportCash"));
        bundle.putString("codUnacceptableCASHReason", data.get("codUnacceptableCASHReason"));
        bundle.putString("accountBalance", data.get("accountBalance"));
        bundle.putString("accountStatus", data.get("accountStatus"));
        // needValidate must hold an integer string. A missing entry or non-numeric text makes
        // Integer.valueOf throw NumberFormatException, and the screen never starts.
        bundle.putInt("needValidate", Integer.valueOf(data.get("needValidate")));
        // 添加自提信息
        bundle.putString("isStoreAcceptable", data.get("isStoreAcceptable"));
        bundle.putString("isPickUPAcceptable", data.get("isPickUPAcceptable"));
        bundle.putString("storeUnacceptableCode", data.get("storeUnacceptableCode"));
        bundle.putString("storeUnacceptableReason", data.get("storeUnacceptableReason"));
        intent.putExtras(bundle);
        SelectPayModeActivity.setNeedRefresh(true);
        context.startActivity(intent);
    }

    private void bindListeners() {
        payButton.setOnClickListener(this);
        logisticsButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        refundButton.setOnClickListener(this);
        reminderButton.setOnClickListener(this);
        evaluateButton.setOnClickListener(this);
    }

    /**
     * Opens the goods evaluation screen for the bound item. isShopEvaluate is false only when
     * shopEvaluate is exactly "1"; null or any other value sends true.
     */
    final void gotoEvaluate(String shopEvaluate) {
        Intent intent;
        intent = new Intent(context, GoodsEvaluateActivity.class);
        intent.putExtra("orderItemId", orderItem.getOrderItemId());
        intent.putExtra("productCode", orderItem.getProductCode());
        intent.putExtra("productName", orderItem.getProductName());
        intent.putExtra("orderId", orderId);
        intent.putExtra("productId", orderItem.getProductId());
        intent.putExtra("supplierNumber", orderItem.getSupplierCode());


        if (shopEvaluate != null && "1".equals(shopEvaluate)) {
            intent.putExtra("isShopEvaluate", false);
        } else {
            intent.putExtra("isShopEvaluate", true);
        }

        ((SuningEBuyActivity) context).startActivity(intent);
    }

    /**
     * Fills every field from orderItem and ends with updateButtonState. The item, order id and
     * store flag must be set before it runs, as both bindOrderItem overloads do.
     */
    private void refreshView() {
        // For a store order only the image opens product detail; otherwise the whole detail area
        // does. A listener set by an earlier bind is not removed.
        if (isStoreOrder) {
            productImage.setOnClickListener(this);
        } else {

            setGoodsClickListener(this);
        }

        String productCode = orderItem.getProductCode();
        if (productCode != null && !"".equals(productCode)) {

            //为图片路径进行处理
            String imageURL = "";

            // The size "160" is requested when CommonUtils allows loading images and "100"
            // otherwise, both built from the product code.
            if (CommonUtils.shouldLoadImages()) { // 高清晰度图片
                imageURL = ImageUrlBuilder.buildSizedImageUrl(productCode, 1, "160");

            } else {
                imageURL = ImageUrlBuilder.buildSizedImageUrl(productCode, 1, "100");
            }
            LogUtil.logDebug("~~~debug~~~", "imageURL==" + imageURL);
            if (imageLoader != null) {
                // A bitmap returned right away is shown, and a null return shows the small default
                // background. The callback built on this view is handed to the loader together
                // with the URL.
                Bitmap bitmap = imageLoader.loadImage(true, imageURL, new OrderItemImageCallback(this));

                if (bitmap != null) {

                    productImage.setImageBitmap(bitmap);
                } else {
                    productImage.setImageResource(R.drawable.default_background_small);
                }

            }
        } else {
            productImage.setImageResource(R.drawable.default_background_small);
        }
        productNameText.setText(orderItem.getProductName());
        productPriceText.setText(orderItem.getItemPrice());

        // The total is drawn as a black currency sign followed by the formatted price in red. The
        // quantity is drawn as a grey label before the integer count. Both use Html.fromHtml font
        // tags.
        Spanned totalPriceSpanned = Html.fromHtml(
                "<font color=\"black\">￥</font>" +
                        "<font color=\"red\">" + CommonUtils.formatPrice(orderItem.getTotalPrice()) + "</font>");
        totalPriceText.setText(totalPriceSpanned);
        Spanned quantitySpanned = Html.fromHtml(
                "<font color=\"#898989\">数量：</font>" +
                        "<font color=\"black\">" + CommonUtils.toIntegerString(orderItem.getQuantity()) + "</font>");
        quantityText.setText(quantitySpanned);
        updateButtonState(orderItem);
    }

    /**
     * [跳转到商品详情页]<br/>
     */
    private void gotoProductDetail() {
        // Passes the supplier code as shopCode along with the product code and id.
        Intent intent = new Intent();
        intent.setClass(context, CargoDetailActivity.class);
        intent.putExtra("productCode", orderItem.getProductCode());
        intent.putExtra("productId", orderItem.getProductId());
        intent.putExtra("shopCode", orderItem.getSupplierCode());
        context.startActivity(intent);
    }

    /**
     * [跳转到物流信息页面]<br/>
     */
    private void gotoLogistics() {
        // queryType is true on every call from here, and it is sent along with the order id,
        // supplier code and order item id.
        Intent intent = new Intent();
        intent.putExtra("queryType", true);
        intent.putExtra("orderId", orderId);
        intent.putExtra("supplierCode", orderItem.getSupplierCode());
        intent.putExtra("orderItemId", orderItem.getOrderItemId());
        intent.setClass(context, LogisticsDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * [请求提醒发货]<br/>
     */
    private void requestReminder() {
        // The reminder request is sent with the user id captured at construction and the order
        // item id. The loading overlay is shown right after the request is handed to the activity.
        OrderShareProcessor processor = new OrderShareProcessor(handler);
        ((SuningEBuyActivity) context).parseWithParams(processor, userId, orderItem.getOrderItemId());
        ((SuningEBuyActivity) context).showLoadingOverlay();
    }

    /**
     * Unlike gotoEvaluate, this passes the order time given at bind time, and it reads the user id
     * from the session manager instead of using the field.
     */
    final void gotoPublishEvaluate() {
        Intent intent = new Intent(context, PublishMyOrderActivity.class);
        intent.putExtra("userid", UserSessionManager.getInstance().getUserId());
        intent.putExtra("orderItemId", orderItem.getOrderItemId());
        intent.putExtra("productCode", orderItem.getProductCode());
        intent.putExtra("productId", orderItem.getProductId());
        intent.putExtra("productName", orderItem.getProductName());
        intent.putExtra("orderTime", orderTime);
        intent.putExtra("supplierNumber", orderItem.getSupplierCode());
        context.startActivity(intent);
    }

    /**
     * The refund button first loads a review status through ReviewStatusLoader, using the session
     * user id and the order item id.
     */
    private void requestRefund() {
        ReviewStatusLoader loader = new ReviewStatusLoader(handler);
        ((SuningEBuyActivity) context).parseWithParams(loader, UserSessionManager.getInstance().getUserId(), orderItem.getOrderItemId());
        ((SuningEBuyActivity) context).showLoadingOverlay();
    }

    /**
     * [确认收货]<br/>
     */
    final void requestConfirmReceipt() {
        // Confirm receipt builds the processor from the item's order type and sends the order id
        // and supplier code, not the order item id.
        OrderDetailProcessor processor = new OrderDetailProcessor(handler, orderItem.getOrderType());
        ((SuningEBuyActivity) context).parseWithParams(processor, orderId, orderItem.getSupplierCode());
        ((SuningEBuyActivity) context).showLoadingOverlay();
    }

    private void confirmCancel() {
        // The confirm listener and the empty cancel listener both receive this view. The dialog
        // text uses remind_msg and "确认取消？", and the two buttons read the ensure string and "取消".
        OrderItemActionClickListener confirmListener = new OrderItemActionClickListener(this);
        OrderItemEmptyClickListener cancelListener = new OrderItemEmptyClickListener(this);

        ManagedDialog dialog = DialogHelper.createButtonDialog((SuningEBuyActivity) context, confirmListener, cancelListener, null);
        // 确定按钮
        String ensure = context.getResources().getString(R.string.ensure);

        DialogHelper.showDialogWithButtons((SuningEBuyActivity) context, dialog, getResources().getString(R.string.remind_msg),
                "确认取消？", ensure, "取消");
    }

    public void showCancelReasonDialog() {
        // Copying the keys into a HashSet makes the reasons appear in hash iteration order rather
        // than the map's order. The listener receives the same array, so positions in it match the
        // rows shown. An empty reason map gives a dialog with no items.
        Set<String> reasons = new HashSet<String>(DeliveryComplaintSubmitter.reasonCodes.keySet());
        String[] mItems = new String[reasons.size()];
        reasons.toArray(mItems);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.menu_order_center_selected);
        builder.setTitle(R.string.cancel_reason);
        builder.setItems(mItems, new OrderItemChoiceListener(this, mItems));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onClick(View view) {
        // The product detail area and the image share one target, and so do the pay and evaluate
        // buttons.
        switch (view.getId()) {
            case R.id.product_detail:
            case R.id.product_image:
                gotoProductDetail();
                break;
            case R.id.button_order_logistics:
                gotoLogistics();
                break;
            // 取消订单
            case R.id.button_order_cancel:
                confirmCancel();
                break;
            case R.id.button_order_refund:
                requestRefund();
                break;
            case R.id.button_order_reminder:
                requestReminder();
                break;
            case R.id.button_cart_pay_fee:
            case R.id.order_evaluate:
                // Both buttons only query the order state here, and what follows depends on the
                // reply sent to handler. With no active network, the no-link dialog is shown and
                // no request is made.
                if (CommonUtils.getActiveNetworkInfo(context) != null) {
                    new OrderStateCallback(handler).queryOrderState(orderId);
                    ((SuningEBuyActivity) context).showLoadingOverlay();
                } else {
                    ((SuningEBuyActivity) context).showInfoDialogRes(R.string.unlink);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the whole button area at once. A later refreshView recomputes it from the item's
     * status.
     */
    public void setButtonVisibility(int visible) {
        buttonLayout.setVisibility(visible);
    }

    public void setGoodsClickListener(View.OnClickListener listener) {
        detailLayout.setOnClickListener(listener);
    }

    /**
     * Only this overload sets the phone number and ship mode, which gotoSelectPay reads. It calls
     * refreshView at once, so the image loader must already be set for the picture to load.
     */
    public void bindOrderItem(OrderItemInfo info, String orderId, String oTime, String phone, String ship, boolean isStoreOrder) {
        this.orderItem = info;
        this.orderId = orderId;
        this.orderTime = oTime;
        this.phoneNumber = phone;
        this.shipMode = ship;
        this.isStoreOrder = isStoreOrder;
        refreshView();
    }

    /**
     * Here the last flag is stored as isStoreOrder. It chooses the click target in refreshView,
     * and when true it hides refund and reminder in the "C"/"F" branch.
     */
    public void bindOrderItem(OrderItemInfo info, String orderId, String oTime, boolean isTreasure) {
        this.orderItem = info;
        this.orderId = orderId;
        this.orderTime = oTime;
        this.isStoreOrder = isTreasure;
        refreshView();
    }

    public void setImageLoader(com.mivaro.mobile.sdk.network.AsyncImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Sends the chosen reason code through a SimpleResultHandler built with handler, and shows the
     * loading overlay while the request runs.
     */
    public void submitCancelReason(String reasonCode) {
        SimpleResultHandler resultHandler = new SimpleResultHandler(handler);
        resultHandler.queryOrder(reasonCode);
        ((SuningEBuyActivity) context).showLoadingOverlay();
    }

}
