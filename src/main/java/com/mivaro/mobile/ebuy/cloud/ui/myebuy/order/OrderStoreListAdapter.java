/*
 * Pages through the signed-in user's orders of one type and binds each order to a reusable list
 * row. createRequest builds the request for the next page and advances the page counter.
 * getPageInfo refreshes the total from the response's "totalPage", and getDataKey names the
 * "orderList" array that rows are read from. buildItemView reads one item's fields, reformats its
 * date, starts an async image load guarded by the row's image tag, and wires the logistics button.
 * onSuccess raises the static loading flag around the base handling and forwards one error code to
 * the activity's handler.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.netutil.AsyncRequest;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.net.request.order.GetOrderListByTokenRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.ui.component.RequestListAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.sdk.network.AsyncImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/*
 * 我的订单列表
 */
public class OrderStoreListAdapter extends RequestListAdapter {

    /**
     * Package-visible so OrderLogisticsClickListener can build and start its intent from it.
     */
    Context mContext;
    /**
     * Static, so a single flag is shared by every adapter instance and can be read from other
     * classes. It is true only while super.onSuccess runs.
     */
    public static boolean listLoading = false;// 标志着列表是否在loading

    /**
     * Holds the session auth token, read once here. A later session change is not picked up, and
     * the token is sent as the first query field of every page request.
     */
    private String userId;
    private String orderType;
    private SimpleDateFormat compactDateFormat;
    private SimpleDateFormat displayDateFormat;

    // [0]: pages loaded so far, [1]: total page count
    private final int[] pageInfo = {0, Integer.MAX_VALUE};
    /**
     * Sent as text, so every page request asks for ten orders.
     */
    private String pageSize = "10";

    private AsyncImageLoader imageLoader;

    private Handler activityHandler;

    public OrderStoreListAdapter(Context activity, ListView listView, String orderType, Handler handler) {
        super(listView);
        this.mContext = activity;
        userId = UserSessionManager.getInstance().getAuthToken();
        this.orderType = orderType;
        compactDateFormat = new SimpleDateFormat("yyyyMMdd");
        displayDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        activityHandler = handler;

        imageLoader = AsyncImageLoader.getInstance();
        imageLoader.setCompressFormat(Bitmap.CompressFormat.PNG);
    }

    /**
     * On a fresh adapter pageInfo[0] is 0, so page "1" is requested and the counter becomes 1; the
     * next call asks for "2". The counter advances when the request is built, not when it
     * succeeds.
     */
    @Override
    public AsyncRequest createRequest() {
        JsonResponseHandler callback = new JsonResponseHandler(this);
        GetOrderListByTokenRequest request = new GetOrderListByTokenRequest(callback);
        request.setQueryInfo(userId, orderType, pageSize, (pageInfo[0] + 1) + "");
        pageInfo[0] += 1;
        return request;
    }

    @Override
    public String getDataKey() {
        return "orderList";
    }

    /**
     * The total stays Integer.MAX_VALUE until this first runs. The same array is returned each
     * time, so callers see the live counters rather than a copy.
     */
    @Override
    public int[] getPageInfo() {
        pageInfo[1] = getPageTotal(this, pageInfo, "totalPage");
        return pageInfo;
    }

    /**
     * All fields are read before binding, and every setter below runs for both new and recycled
     * rows. That is why states hidden for one order are set back to visible for the next.
     */
    @Override
    public View buildItemView(int position, View convertView, ViewGroup parent,
            StringBuffer tag) {
        OrderViewHolder holder;
        String orderNo = getItemString(position, "SAPOrderNum");
        String date = getItemString(position, "createTime");
        String productCode = getItemString(position, "productCode");
        String prodTitle = getItemString(position, "productName");
        String prodCount = getItemString(position, "itemCnt");
        String deliveryType = getItemString(position, "deliveryType");
        String consigneeName = getItemString(position, "consigneeName");
        String consigneeMobile = getItemString(position, "consigneeMobile");
        String address = getItemString(position, "deliveryAddress");
        String invoiceInfo = getItemString(position, "invoiceContent");
        // A new row inflates the layout and caches its child views in a holder stored as the
        // view's tag. A recycled row gets that holder back from the tag.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.order_list_item, null);
            holder = new OrderViewHolder();
            holder.orderNoView = (TextView) convertView.findViewById(R.id.order_no);
            holder.timeView = (TextView) convertView.findViewById(R.id.f_order_time);
            holder.productImage = (ImageView) convertView.findViewById(R.id.f_product_img);
            holder.productNameView = (TextView) convertView.findViewById(R.id.f_product_name);
            holder.itemCountView = (TextView) convertView.findViewById(R.id.f_product_count);
            holder.deliveryView = (TextView) convertView.findViewById(R.id.delivery_name);
            holder.actionButton = (Button) convertView.findViewById(R.id.btn_delivery_info);
            holder.actionContainer = convertView.findViewById(R.id.btn_delivery_info_container);
            holder.consigneeView = (TextView) convertView.findViewById(R.id.user_name_info);
            holder.addressView = (TextView) convertView.findViewById(R.id.user_addr_info);
            holder.invoiceView = (TextView) convertView.findViewById(R.id.user_invoice_info);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        // order no, display text.
        holder.orderNoView.setText("订单号：" + orderNo);

        // convert sap date time to readable.
        String displayDate = date;
        // An eight-digit year-month-day string is re-emitted with dashes between year, month and
        // day. Text that does not parse in that form is logged and shown unchanged.
        try {
            Date sapDate = compactDateFormat.parse(date);
            displayDate = displayDateFormat.format(sapDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.timeView.setText("下单时间：" + displayDate);

        // Without a product code the image tag is cleared. A late callback for the URL this
        // recycled row showed before can then never match, since equals(null) is false.
        if (productCode != null && !"".equals(productCode)) {
            String imageURL;
            // if should load images.
            if (CommonUtils.shouldLoadImages()) {
                imageURL = ImageUrlBuilder.buildSizedImageUrl(productCode, 1, "160");
            } else {
                imageURL = ImageUrlBuilder.buildSizedImageUrl(productCode, 1, "100");
            }
            LogUtil.logDebug("~~~orderimg~~~", "imageURL==" + imageURL);
            // Setting the tag first replaces any earlier URL on a recycled row. A slower load
            // started for the previous order is then ignored when it completes.
            holder.productImage.setTag(imageURL);
            // async load image.
            if (imageLoader != null) {
                // A cached bitmap comes back at once. Otherwise the placeholder is shown until the
                // callback sets the image, if the row still shows this URL (its tag).
                Bitmap image = imageLoader.loadImage(true, imageURL, new OrderImageCallback(this, holder));
                if (image != null) {
                    holder.productImage.setImageBitmap(image);
                } else {
                    holder.productImage.setImageResource(R.drawable.place_holder_75);
                }
            }
        } else {
            holder.productImage.setTag(null);
            holder.productImage.setImageResource(R.drawable.place_holder_75);
        }

        holder.productNameView.setText(prodTitle);
        holder.itemCountView.setText(prodCount);
        holder.deliveryView.setText(getDeliveryLabel(deliveryType));
        // not succeeded order.
        if (TextUtils.isEmpty(orderNo)) {
            holder.actionButton.setVisibility(View.GONE);
            holder.actionContainer.setVisibility(View.GONE);
        } else {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionContainer.setVisibility(View.VISIBLE);
        }

        // name and tel.
        holder.consigneeView.setText(consigneeName + "   " + consigneeMobile);
        // address
        holder.addressView.setText(address);
        // invoice message
        holder.invoiceView.setText(invoiceInfo);

        // set on click, when click button, show order delivery information.
        holder.actionButton.setOnClickListener(new OrderLogisticsClickListener(this, orderNo));
        return convertView;
    }

    /**
     * Codes "02" and "17", and an empty or null code, map to 门店自提; any other code maps to 商城配送.
     * For example, "01" gives 商城配送 and "17" gives 门店自提.
     */
    private String getDeliveryLabel(String deliveryType) {
        String label = null;
        if (!TextUtils.isEmpty(deliveryType) && !"02".equals(deliveryType) && !"17".equals(deliveryType)) {
            label = "商城配送";
        } else {
            label = "门店自提";
        }
        return label;
    }

    @Override
    public void onSuccess(final Map<String, JSONDataHolder> dataHolder) {
        // 标志着列表是否在loading
        listLoading = true;
        // listLoading stays true only while the base class handles the response.
        super.onSuccess(dataHolder);
        // 标志着列表是否在loading
        listLoading = false;
        // The error code is read only after the base class has consumed the response. A missing
        // "errorCode" entry throws inside the try and is only printed, so no message is sent.
        try {
            String errorCode = dataHolder.get("errorCode").getString();
            LogUtil.logMessage3(this, "OrderListProcessor errorCode = " + errorCode);

            if (HomeConstants.CODE_5015.equals(errorCode)) {
                // Only HomeConstants.CODE_5015 reaches the activity, as empty message 269. Every
                // other code is just logged.
                activityHandler.sendEmptyMessage(269);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
