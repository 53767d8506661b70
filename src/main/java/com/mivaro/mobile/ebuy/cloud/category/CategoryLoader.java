/*
 * Fetches the category tree for one category type and hands it to a Handler. A caller triggers
 * onResult, which sends a MobileAllThirdContentRequest named by categoryType. The
 * JsonResponseHandler built around this object later calls onSuccess or onError. onSuccess turns
 * each first-level entry into a map holding a Categorys under "first" and, when present, a list of
 * second-level Categorys under "second". It then sends that list to the handler with a what code
 * chosen by categoryType, while failures send message 314 instead.
 */
package com.mivaro.mobile.ebuy.cloud.category;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.Categorys;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.net.netutil.request.content.MobileAllThirdContentRequest;
import com.mivaro.mobile.ebuy.cloud.ui.home.CategoryDataLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取全品类信息
 *
 */
public class CategoryLoader implements DefaultJsonListener, JsonStringsListener {

    /**
     * Set only in the constructor; it is the part name sent in the request and also the key that
     * selects filtering, the message code and the CategoryDataLoader key.
     */
    private String categoryType;

    private Handler handler;

    private JsonResponseHandler netRequest;

    /**
     * Turned on in onSuccess when categoryType matches one escaped type string, and never turned
     * off; while on, first-level entries whose catalog id is 22001 are dropped.
     */
    private boolean electricMode = false;

    public CategoryLoader(Handler handler, String categoryType) {
        this.handler = handler;
        this.categoryType = categoryType;
        // The response handler reports back to this object, so parsed replies arrive in onSuccess
        // and failures in onError.
        netRequest = new JsonResponseHandler(this);
    }

    //构建二级目录信息
    private Map<String, Object> buildSecondCategories(
            List<Map<String, DefaultJSONParser.JSONDataHolder>> secondList,
            Map<String, Object> holder, String firstCode) {
        // Each second-level row must carry all six keys read below, because a missing key makes
        // get return null before getString is called. The caller passes the first level's
        // categoryId as firstCode, so setCategoryFirstCode stores that id, not its catalogIds
        // value.
        List<Categorys> secondCategories = new ArrayList<Categorys>();
        Map<String, DefaultJSONParser.JSONDataHolder> map;
        Categorys secondCategory;
        int size = secondList.size();
        for (int j = 0; j < size; j++) {
            map = secondList.get(j);
            secondCategory = new Categorys();
            secondCategory.setCategoryName(map.get("categoryName").getString());//二级目录名称
            secondCategory.setCategoryCode(map.get("categoryCi").getString());//二级目录code
            // Spaces are stripped from the id text, so "12 34" becomes "1234".
            secondCategory.setCatalogId(map.get("catalogIds").getString().replace(" ", ""));//二级目录id
            secondCategory.setCategoryImageURL(map.get("picture").getString()); //二级目录图标
            secondCategory.setmCf(map.get("categoryCf").getString());
            secondCategory.setCategoryId(map.get("categoryId").getString());//二级目录id
            secondCategory.setCategoryFirstCode(firstCode);//一级目录id
            secondCategories.add(secondCategory);
        }
        // The caller's holder map is returned and later also gets "first", so a first-level map
        // can end with both keys.
        holder.put("second", secondCategories);
        return holder;
    }

    @Override
    public void onError(int statusCode, String head) {
        // Status and header are ignored, so every failure looks the same to the handler.
        handler.sendEmptyMessage(314);
    }

    @Override
    public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> result) {
        // Any isSuccess value other than "1" is reported as message 314, the same as a network
        // failure.
        String returnFlag = result.get("isSuccess").getString();

        int len;
        Message msg;
        if ("\u5ba2\u6237\u7aef\u76ee\u5f55-\u7535\u5668".equals(categoryType)) {
            this.electricMode = true;
        }
        /**
         * 标志为true,将网络访问获得的数据返回显示
         */
        if ("1".equals(returnFlag)) {
            List<Map<String, DefaultJSONParser.JSONDataHolder>> firstList = result.get("firstCategoryList").getList();
            // 一级目录列表
            List<Map<String, Object>> firstResultCategoryLst = new ArrayList<Map<String, Object>>();
            Map<String, DefaultJSONParser.JSONDataHolder> map;
            Map<String, Object> holder;
            String firstCode; // 一级目录catalogId
            String firstId; // 一级目录ID
            String firstName; // 一级目录名称
            String firstImageURL; // 一级目录图标
            String firstUnitName;// 一级目录描述
            Categorys firstCatetory;
            List<Map<String, DefaultJSONParser.JSONDataHolder>> secondList; //二级目录
            len = firstList.size();
            // Entries keep server order, but a skipped entry adds no map, so list positions can
            // differ from the server's positions.
            for (int i = 0; i < len; i++) {
                holder = new HashMap<String, Object>();
                map = firstList.get(i);
                firstId = map.get("categoryId").getString();
                firstName = map.get("categoryName").getString();
                firstCode = map.get("catalogIds").getString().replace(" ", "");
                firstImageURL = map.get("categoryURL").getString();
                firstUnitName = map.get("categoryDes").getString();
                if (this.electricMode && "22001".equals(firstCode)) {
                    LogUtil.logMessage3(this, "-------\u7535\u5668\u7c7b\u76ee\u4e2d\u7684\u56fe\u4e66,\u8fc7\u6ee4\u6389 -------");
                    continue;
                }
                firstCatetory = new Categorys();
                firstCatetory.setCategoryName(firstName);//一级目录名称
                firstCatetory.setCategoryCode(firstId);//一级目录id
                // An empty catalogIds falls back to the fixed catalog id 10051 and, by the check
                // below, gets no second-level list.
                if ("".equals(firstCode)) {
                    /**
                     * 如果一级类目没有catalogId，暂时设置为"10051"
                     */
                    firstCatetory.setCatalogId("10051");
                } else {
                    firstCatetory.setCatalogId(firstCode);//一级目录catalogId
                }
                firstCatetory.setCategoryImageURL(firstImageURL);//一级目录图标
                firstCatetory.setCategoryDes(firstUnitName);//一级目录描述
                secondList = map.get("secondCategoryList").getList();

                // Second-level entries are built only when catalogIds is non-empty and
                // secondCategoryList is non-null and non-empty; otherwise the map holds just
                // "first".
                if (!"".equals(firstCode)) {/** 当一级类目有catalogID的时候，构建二级目录信息 */
                    if (secondList != null && !secondList.isEmpty()) {
                        holder = buildSecondCategories(secondList, holder, firstId);
                    }
                }
                holder.put("first", firstCatetory);
                firstResultCategoryLst.add(holder);
            }
            msg = handler.obtainMessage();
            msg.obj = firstResultCategoryLst;
            // Four category types also post a CategoryDataLoader with their own key, and it runs
            // on the handler's thread before the message queued below.
            if ("\u5ba2\u6237\u7aef\u76ee\u5f55-\u6bcd\u5a74".equals(categoryType)) {//母婴
                // Two category types get their own what codes, 312 and 313; every other type gets
                // 308.
                msg.what = 312;
                CategoryDataLoader dataLoader = new CategoryDataLoader();
                dataLoader.setData(firstResultCategoryLst, "redbaby_category_times");
                handler.post(dataLoader);
            } else if ("\u5ba2\u6237\u7aef\u76ee\u5f55-\u56fe\u4e66".equals(categoryType)) {// 图书
                msg.what = 313;
                CategoryDataLoader dataLoader = new CategoryDataLoader();
                dataLoader.setData(firstResultCategoryLst, "book_category_times");
                handler.post(dataLoader);
            } else {
                msg.what = 308;// 更改一下消息ID，返回数据到UI显示
                if ("\u5ba2\u6237\u7aef\u76ee\u5f55-\u7f8e\u5986".equals(categoryType)) {// 美妆
                    CategoryDataLoader dataLoader = new CategoryDataLoader();
                    dataLoader.setData(firstResultCategoryLst, "makeup_category_times");
                    handler.post(dataLoader);
                } else if ("\u5ba2\u6237\u7aef\u76ee\u5f55".equals(categoryType)) {// 主目录
                    CategoryDataLoader dataLoader = new CategoryDataLoader();
                    dataLoader.setData(firstResultCategoryLst, "category_times");
                    handler.post(dataLoader);
                }
            }
            // The handler gets the list itself as msg.obj, and any posted CategoryDataLoader holds
            // that same list object.
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(314);
        }
    }

    @Override
    public void onResult(String... result) {
        // The string arguments are ignored; each call starts a new asynchronous request with
        // categoryType as the part name, and its answer returns through netRequest.
        MobileAllThirdContentRequest request = new MobileAllThirdContentRequest(netRequest);
        request.setPartName(categoryType);
        request.executeAsync();
    }

}
