/*
 * Turns the maps built by DefaultJSONParser into blog model beans. parseBlogList walks the
 * "infoList" array through parseBlog, then appends one extra bean built from the "other" object,
 * whose "contents" are read with parseUser or parseTopic depending on the top-level "type". Text
 * fields go through getStringOrDefault, so an absent key becomes a default instead of a failure,
 * while keys read directly with get must be present.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.support;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogActivityBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogProductBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.UserBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 博文解析工具类.
 * 
 */
public class BlogParser {

    /**
     * 获得带默认值的字符串
     */
    private static String getStringOrDefault(String key, Map<String, DefaultJSONParser.JSONDataHolder> map, String defaultValue) {
        // The default is used only when the key is absent; a present key always returns its
        // holder's string.
        if (map.containsKey(key)) {
            return map.get(key).getString();
        } else {
            return defaultValue;
        }
    }

    /**
     * 解析博文列表信息
     */
    public static List<BlogBean> parseBlogList(Map<String, DefaultJSONParser.JSONDataHolder> contentMap) {
        // The result has one bean per "infoList" entry plus one trailing bean from "other", e.g.
        // three entries give four beans, the last filled only with id, create time, type and the
        // "contents" list.
        List<BlogBean> returnValue = new ArrayList<BlogBean>();
        // 博文列表信息
        List<Map<String, DefaultJSONParser.JSONDataHolder>> blogListInfo = contentMap.get("infoList").getList();
        // Entries are parsed in array order, so the result keeps the order the server sent.
        for (Map<String, DefaultJSONParser.JSONDataHolder> blogInfo : blogListInfo) {
            BlogBean blogBean = parseBlog(blogInfo);
            returnValue.add(blogBean);
        }

        // 其他信息
        Map<String, DefaultJSONParser.JSONDataHolder> blogOperation = contentMap.get("other").getJsonObjectMap();

        BlogBean blogBean = new BlogBean();
        // A missing id or createTime in "other" becomes an empty string.
        blogBean.setId(getStringOrDefault("id", blogOperation, ""));
        blogBean.setCreateTime(getStringOrDefault("createTime", blogOperation, ""));
        // The type comes from the top-level map, not from "other", and is "-1" when absent.
        blogBean.setType(getStringOrDefault("type", contentMap, "-1"));
        // Type "4" reads "contents" as users; every other type, including the "-1" default, reads
        // it as topics.
        if ("4".equals(blogBean.getType())) {
            List<UserBean> userBeans = new ArrayList<UserBean>();
            // "contents" must be present in "other" for either branch.
            List<Map<String, DefaultJSONParser.JSONDataHolder>> userInfoList = blogOperation.get("contents").getList();
            for (Map<String, DefaultJSONParser.JSONDataHolder> userInfo : userInfoList) {
                UserBean userBean = parseUser(userInfo);
                userBeans.add(userBean);
            }
            blogBean.setmUserBeans(userBeans);
        } else {
            List<BlogTopicBean> topicBeans = new ArrayList<BlogTopicBean>();
            List<Map<String, DefaultJSONParser.JSONDataHolder>> topicInfoList = blogOperation.get("contents").getList();
            for (Map<String, DefaultJSONParser.JSONDataHolder> topicInfo : topicInfoList) {
                BlogTopicBean topicBean = parseTopic(topicInfo);
                topicBeans.add(topicBean);
            }
            blogBean.setmBlogTopicBeans(topicBeans);
        }
        returnValue.add(blogBean);
        return returnValue;
    }

    /**
     * 解析话题信息
     */
    public static BlogTopicBean parseTopic(Map<String, DefaultJSONParser.JSONDataHolder> topicInfo) {
        // Each field falls back to an empty string when its key is absent, so a topic built from
        // an empty map has all fields empty.
        BlogTopicBean blogTopicBean = new BlogTopicBean();
        blogTopicBean.setId(getStringOrDefault("id", topicInfo, ""));
        blogTopicBean.setDeleteFlg(getStringOrDefault("deleteFlg", topicInfo, ""));
        blogTopicBean.setTopicFlag(getStringOrDefault("topicFlag", topicInfo, ""));
        blogTopicBean.setTopicTitle(getStringOrDefault("topicTitle", topicInfo, ""));
        blogTopicBean.setCreateTime(getStringOrDefault("createTime", topicInfo, ""));
        blogTopicBean.setTopicCategoryId(getStringOrDefault("topicCategoryId", topicInfo, ""));
        blogTopicBean.setOrderNum(getStringOrDefault("orderNum", topicInfo, ""));
        blogTopicBean.setColor(getStringOrDefault("color", topicInfo, ""));
        blogTopicBean.setTopicCategoryName(getStringOrDefault("topicCategoryName", topicInfo, ""));
        return blogTopicBean;
    }

    /**
     * 解析用户信息
     */
    public static UserBean parseUser(Map<String, DefaultJSONParser.JSONDataHolder> userInfo) {
        // Besides the author fields read in parseBlog, this also fills infoCount.
        UserBean userBean = new UserBean();
        userBean.setSysHeadPicFlag(getStringOrDefault("sysHeadPicFlag", userInfo, ""));
        userBean.setSysHeadPicNum(getStringOrDefault("sysHeadPicNum", userInfo, ""));
        userBean.setUserId(getStringOrDefault("userId", userInfo, ""));
        userBean.setUserNickName(getStringOrDefault("userNickName", userInfo, ""));
        userBean.setUserFlag(getStringOrDefault("userFlag", userInfo, ""));
        userBean.setUserRemarkName(getStringOrDefault("userRemarkName", userInfo, ""));
        userBean.setInfoCount(getStringOrDefault("infoCount", userInfo, ""));
        return userBean;
    }

    /**
     * 解析博文信息
     */
    public static BlogBean parseBlog(Map<String, DefaultJSONParser.JSONDataHolder> blogInfo) {
        BlogBean blogBean = new BlogBean();

        // Text fields default to an empty string when missing.
        blogBean.setId(getStringOrDefault("id", blogInfo, ""));
        blogBean.setMobileId(getStringOrDefault("mobileId", blogInfo, ""));
        blogBean.setInfoTitle(getStringOrDefault("infoTitle", blogInfo, ""));
        blogBean.setInfoText(getStringOrDefault("infoText", blogInfo, ""));
        blogBean.setCreateTime(getStringOrDefault("createTime", blogInfo, ""));
        // The four counts are read as integers with no default, so "bookCount", "evalCount",
        // "favorCount" and "readCount" must each be present; they are stored as decimal text, e.g.
        // 12 becomes "12".
        blogBean.setBookCount(String.valueOf(blogInfo.get("bookCount").getInt()));
        blogBean.setEvalCount(String.valueOf(blogInfo.get("evalCount").getInt()));
        blogBean.setFavorCount(String.valueOf(blogInfo.get("favorCount").getInt()));
        blogBean.setFavorFlag(getStringOrDefault("favorFlag", blogInfo, ""));
        blogBean.setBookFlag(getStringOrDefault("bookFlag", blogInfo, ""));
        blogBean.setDeleteFlg(getStringOrDefault("deleteFlg", blogInfo, ""));
        blogBean.setReadCount(String.valueOf(blogInfo.get("readCount").getInt()));

        // The user bean is always set, so getUser is non-null after parsing; without a "user" key
        // its fields stay as a new UserBean has them.
        blogBean.setUser(new UserBean());
        if (blogInfo.containsKey("user")) {
            // Unlike parseUser, infoCount is not read for the embedded author.
            Map<String, DefaultJSONParser.JSONDataHolder> blogUser = blogInfo.get("user").getJsonObjectMap();
            blogBean.getUser().setSysHeadPicFlag(getStringOrDefault("sysHeadPicFlag", blogUser, ""));
            blogBean.getUser().setSysHeadPicNum(getStringOrDefault("sysHeadPicNum", blogUser, ""));
            blogBean.getUser().setUserId(getStringOrDefault("userId", blogUser, ""));
            blogBean.getUser().setUserNickName(getStringOrDefault("userNickName", blogUser, ""));
            blogBean.getUser().setUserFlag(getStringOrDefault("userFlag", blogUser, ""));
            blogBean.getUser().setUserRemarkName(getStringOrDefault("userRemarkName", blogUser, ""));
        }

        // Each list is set to a new empty list before its key is checked, so a blog without
        // "productList" still has an empty, non-null product list; images, activities and topics
        // below follow the same pattern.
        blogBean.setProductList(new ArrayList<BlogProductBean>());
        if (blogInfo.containsKey("productList")) {
            List<Map<String, DefaultJSONParser.JSONDataHolder>> blogProductListInfo = blogInfo.get("productList").getList();
            // Products keep array order, and a product map missing a key gets an empty string for
            // that field.
            for (Map<String, DefaultJSONParser.JSONDataHolder> blogProductInfo : blogProductListInfo) {
                BlogProductBean blogProductBean = new BlogProductBean();
                blogProductBean.setProductId(getStringOrDefault("productId", blogProductInfo, ""));
                blogProductBean.setProductName(getStringOrDefault("productName", blogProductInfo, ""));
                blogProductBean.setProductPrice(getStringOrDefault("productPrice", blogProductInfo, ""));
                blogProductBean.setProductHot(getStringOrDefault("productHot", blogProductInfo, ""));
                blogProductBean.setProductImg(getStringOrDefault("productImg", blogProductInfo, ""));
                blogProductBean.setCityId(getStringOrDefault("cityId", blogProductInfo, ""));
                blogProductBean.setVendorCode(getStringOrDefault("vendorCode", blogProductInfo, ""));
                blogBean.getProductList().add(blogProductBean);
            }
        }

        blogBean.setImgList(new ArrayList<BlogImageBean>());
        if (blogInfo.containsKey("imgList")) {
            List<Map<String, DefaultJSONParser.JSONDataHolder>> blogImageListInfo = blogInfo.get("imgList").getList();
            for (Map<String, DefaultJSONParser.JSONDataHolder> blogImageInfo : blogImageListInfo) {
                BlogImageBean blogImageBean = new BlogImageBean();
                blogImageBean.setImgUrl(getStringOrDefault("imgUrl", blogImageInfo, ""));
                blogImageBean.setAngle(getStringOrDefault("angle", blogImageInfo, ""));
                blogImageBean.setId(getStringOrDefault("id", blogImageInfo, ""));
                blogImageBean.setImgSize(getStringOrDefault("imgSize", blogImageInfo, ""));
                blogImageBean.setDescription(getStringOrDefault("description", blogImageInfo, ""));
                blogBean.getImgList().add(blogImageBean);
            }
        }

        blogBean.setActivityList(new ArrayList<BlogActivityBean>());
        if (blogInfo.containsKey("activityList")) {
            List<Map<String, DefaultJSONParser.JSONDataHolder>> blogActivityListInfo = blogInfo.get("activityList").getList();
            for (Map<String, DefaultJSONParser.JSONDataHolder> blogActivityInfo : blogActivityListInfo) {
                BlogActivityBean blogActivityBean = new BlogActivityBean();
                blogActivityBean.setActivityType(getStringOrDefault("activityType", blogActivityInfo, ""));
                blogActivityBean.setActivityUrl(getStringOrDefault("activityUrl", blogActivityInfo, ""));
                blogActivityBean.setActivityImgUrl(getStringOrDefault("activityImgUrl", blogActivityInfo, ""));
                blogActivityBean.setActivityTitle(getStringOrDefault("activityTitle", blogActivityInfo, ""));
                blogActivityBean.setExpand1(getStringOrDefault("expand1", blogActivityInfo, ""));
                blogActivityBean.setExpand2(getStringOrDefault("expand2", blogActivityInfo, ""));
                blogActivityBean.setExpand3(getStringOrDefault("expand3", blogActivityInfo, ""));
                blogBean.getActivityList().add(blogActivityBean);
            }
        }

        blogBean.setTopicList(new ArrayList<BlogTopicBean>());
        if (blogInfo.containsKey("topicList")) {
            // Topics here are filled field by field with the same keys and defaults as parseTopic.
            List<Map<String, DefaultJSONParser.JSONDataHolder>> blogTopicListInfo = blogInfo.get("topicList").getList();
            for (Map<String, DefaultJSONParser.JSONDataHolder> blogTopicInfo : blogTopicListInfo) {
                BlogTopicBean topicBean = new BlogTopicBean();
                topicBean.setId(getStringOrDefault("id", blogTopicInfo, ""));
                topicBean.setDeleteFlg(getStringOrDefault("deleteFlg", blogTopicInfo, ""));
                topicBean.setTopicFlag(getStringOrDefault("topicFlag", blogTopicInfo, ""));
                topicBean.setTopicTitle(getStringOrDefault("topicTitle", blogTopicInfo, ""));
                topicBean.setCreateTime(getStringOrDefault("createTime", blogTopicInfo, ""));
                topicBean.setTopicCategoryId(getStringOrDefault("topicCategoryId", blogTopicInfo, ""));
                topicBean.setOrderNum(getStringOrDefault("orderNum", blogTopicInfo, ""));
                topicBean.setColor(getStringOrDefault("color", blogTopicInfo, ""));
                topicBean.setTopicCategoryName(getStringOrDefault("topicCategoryName", blogTopicInfo, ""));
                blogBean.getTopicList().add(topicBean);
            }
        }

        // Names are appended to the list the bean already holds; no new list is set here, unlike
        // the lists above.
        if (blogInfo.containsKey("favorNickName")) {
            List<Map<String, DefaultJSONParser.JSONDataHolder>> favorNickNameList = blogInfo.get("favorNickName").getList();
            for (Map<String, DefaultJSONParser.JSONDataHolder> nickName : favorNickNameList) {
                // Each element's text is taken from its "nokey" entry, which must be present.
                blogBean.getFavorNickName().add(nickName.get("nokey").getString());
            }
        }
        return blogBean;
    }
}
