/*
 * Loads the rush-purchase list for one category and fills the caller's list with QuickProduct
 * objects. onResult sets the category, page number and prefix on a new RushActListRequest and
 * starts it, and the JsonResponseHandler made in the constructor calls onSuccess or onError here.
 * onSuccess copies each rpList entry and adds a size-200 image URL. It then sends 256 with the
 * whole response map, 292 when there are no items or a lone item lacks key fields, and 265 on
 * network errors.
 */
package com.mivaro.mobile.ebuy.cloud.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.model.QuickProduct;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.promo.RushActListRequest;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.widget.QuickWidgetRotator;

import java.util.List;
import java.util.Map;

public class QuickProductLoader implements
        DefaultJsonListener, JsonStringsListener {
    private JsonResponseHandler request;

    private Handler handler;
    /**
     * Supplied and shared by the caller; entries are appended here and never cleared.
     */
    private List<QuickProduct> quickList;
    /**
     * Reused as the item being built in the current loop pass; after onSuccess it refers to the
     * last entry.
     */
    private QuickProduct mquickProduct;
    private Context context;
    private String mCategory;
    private RushActListRequest task;

    public QuickProductLoader(Context context, Handler handler, List<QuickProduct> quickList,
            String mCategory) {
        this.context = context;
        this.request = new JsonResponseHandler(this);
        this.quickList = quickList;
        this.handler = handler;
        this.mCategory = mCategory;
    }

    public QuickProductLoader(QuickWidgetRotator quickWidgetRotator, Handler handler,
            List<QuickProduct> quickList, String mCategory) {
        this.request = new JsonResponseHandler(this);
        this.quickList = quickList;
        this.handler = handler;
        this.mCategory = mCategory;
    }

    @Override
    public void onError(int httpStatusCode, String errorMsg) {
        handler.sendEmptyMessage(265);
    }

    @Override
    public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> dataMap) {

        final List<Map<String, DefaultJSONParser.JSONDataHolder>> rpLists =
                dataMap.get("rpList").getList();

        int length = rpLists.size();

        for (int i = 0; i < length; i++) {
            mquickProduct = new QuickProduct();
            String mProductCode = rpLists.get(i).get("partNumber").getString();
            mquickProduct.setmProductCode(mProductCode);
            String mProductId = rpLists.get(i).get("catentryId").getString();
            mquickProduct.setmProductId(mProductId);
            String mGroupId = rpLists.get(i).get("rushPurId").getString();
            mquickProduct.setmGroupId(mGroupId);
            String mStartTime = rpLists.get(i).get("startTime").getString();
            mquickProduct.setmStartTime(mStartTime);
            String mEndTime = rpLists.get(i).get("endTime").getString();
            mquickProduct.setmEndTime(mEndTime);
            String mCurTime = rpLists.get(i).get("currentTime").getString();
            mquickProduct.setmCurTime(mCurTime);
            String mPrice = rpLists.get(i).get("rushPurPrice").getString();
            mquickProduct.setmPrice(mPrice);
            String mLimitCount = rpLists.get(i).get("totalQtyLmt").getString();
            mquickProduct.setmLimitCount(mLimitCount);
            String mLeftCount = rpLists.get(i).get("leftQty").getString();
            mquickProduct.setmLeftCount(mLeftCount);
            String mQuickName = rpLists.get(i).get("catentryName").getString();
            // Only the name is trimmed; the other fields are stored as received.
            mquickProduct.setmQuickName(mQuickName.trim());
            String mProductDes = rpLists.get(i).get("catentryDesc").getString();
            mquickProduct.setmProductDes(mProductDes);
            String mEbuyPrice = rpLists.get(i).get("netPrice").getString();
            mquickProduct.setmEbuyPrice(mEbuyPrice);
            String status = rpLists.get(i).get("status").getString();
            mquickProduct.setmStatus(status);

            // 做图片链接地址的拼装工作
            String url_quick = ImageUrlBuilder.buildSizedImageUrl(mquickProduct.getmProductCode(),
                    1, "200");
            mquickProduct.setmImgQuickUri(url_quick);

            // Applies only when the response has exactly one entry: if its product code, product
            // id, group id or status is empty, 292 is sent and nothing is added. With two or more
            // entries the check is skipped. Example: one entry with an empty status gives 292,
            // while two such entries give 256 with both in quickList.
            if (length == 1 && (TextUtils.isEmpty(mquickProduct.getmProductCode())
                    || TextUtils.isEmpty(mquickProduct.getmProductId())
                    || TextUtils.isEmpty(mquickProduct.getmGroupId())
                    || TextUtils.isEmpty(mquickProduct.getmStatus()))) {
                // 代表数据不全
                handler.sendEmptyMessage(292);
                return;
            }

            quickList.add(mquickProduct);
        }

        if (length > 0) {
            Message message = new Message();
            message.what = 256;
            // The message carries the whole response map, not the built list; the products
            // themselves are only in the shared quickList.
            message.obj = dataMap;
            handler.sendMessage(message);
        } else {
            // 代表无商品
            handler.sendEmptyMessage(292);
        }
    }

    @Override
    public void onResult(String... result) {
        // Both stay null when result is null or empty, so the request then gets a null page number
        // and prefix.
        String pageNumber = null;
        String pagePrefix = null;

        // result[1] is read only when there are at least two elements; otherwise the prefix stays
        // null.
        if (result != null && result.length > 0) {
            if (result[0] != null) {
                pageNumber = result[0];
            }
            if (result.length > 1 && result[1] != null) {
                pagePrefix = result[1];
            }
        }
        // A new request is made per call, replacing the one held in task, and all of them share
        // the same response handler.
        task = new RushActListRequest(request);
        task.setCategory(mCategory);
        task.setPageNumber(pageNumber);
        task.setPrefix(pagePrefix);
        task.executeAsync();
    }
}
