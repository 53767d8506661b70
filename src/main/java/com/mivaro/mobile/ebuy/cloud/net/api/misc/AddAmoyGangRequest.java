/*
 * Builds a request that publishes a post made of text, optional linked products, activities and
 * topics, and image files, sent to the URL from EndpointRegistry.getBlhEndpoint(). A caller stores
 * all post data through setBlogData. getParams then turns the text fields into parameters and each
 * non-empty linked list into a JSON string. getUploadFiles turns the image list into upload files.
 * Both read the same fields, so setBlogData has to run before either is used; until then every
 * field is null.
 */
package com.mivaro.mobile.ebuy.cloud.net.api.misc;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.cloud.client.EndpointRegistry;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.GetRequestBase;
import com.mivaro.mobile.ebuy.cloud.net.request.UploadFile;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.support.BitmapUtil;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogActivityBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogProductBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 微博发布接口
 */
public class AddAmoyGangRequest extends GetRequestBase {

    private String mobileId;//会员ID

    private String content;//微博内容

    /**
     * Images never become request parameters; only getUploadFiles reads this list.
     */
    private List<BlogImageBean> images;

    /**
     * Products, activities and topics are each serialized by getParams under a different wrapper
     * key and parameter name.
     */
    private List<BlogProductBean> products;

    private List<BlogActivityBean> activities;

    private List<BlogTopicBean> topics;

    public AddAmoyGangRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EndpointRegistry.getBlhEndpoint().getUrl();
    }

    /**
     * 设置参数
     *
     * @param mobileId   会员ID
     * @param content    微博内容
     * @param images     微博图片
     * @param products   微博关联商品
     * @param activities 微博关联活动
     * @param topics     微博关联话题
     */
    public void setBlogData(String mobileId, String content, List<BlogImageBean> images, List<BlogProductBean> products, List<BlogActivityBean> activities, List<BlogTopicBean> topics) {
        this.mobileId = mobileId;
        this.content = content;
        // The lists are stored by reference, so changes the caller makes to them before the
        // request is built show up in what is sent.
        this.images = images;
        this.products = products;
        this.activities = activities;
        this.topics = topics;
    }

    @Override
    public String getAction() {
        return "/suning-web-mobile/microblog/addAmoyGang.do";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("mobileId", mobileId));
        params.add(new ParamPair("content", content, "UTF-8"));
        // An empty list adds no productList parameter at all. The list is wrapped in a one-entry
        // map so the JSON has a single top-level key; for example, two products become
        // {"product":[{...},{...}]}, with each bean's fields written by Gson.
        if (!ListUtils.isEmpty(products)) {
            Gson json = new Gson();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("product", products);
            String productString = json.toJson(map);
            params.add(new ParamPair("productList", productString, "UTF-8"));
        }
        // Same wrapping as products, under the key "activity", sent as activityList.
        if (!ListUtils.isEmpty(activities)) {
            Gson json = new Gson();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("activity", activities);
            String activityString = json.toJson(map);
            params.add(new ParamPair("activityList", activityString, "UTF-8"));
        }

        // Same wrapping again, but the key is the plural "topics", sent as topicList.
        if (!ListUtils.isEmpty(topics)) {
            Gson json = new Gson();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("topics", topics);
            String topicsString = json.toJson(map);

            params.add(new ParamPair("topicList", topicsString, "UTF-8"));

        }

        // Parameter order is mobileId, then content, then whichever of productList, activityList
        // and topicList were added.
        return params;
    }



    /**
     * 将存在的（必要时压缩后的）图片作为上传文件
     */
    @Override
    public List<UploadFile> getUploadFiles() {
        // Each image that yields an existing file becomes one UploadFile, and all of them share
        // the part name imgList, so three images give three imgList parts. An image whose returned
        // path is null, or whose file does not exist, is skipped without notice, so the result can
        // be shorter than the image list or empty.
        List<UploadFile> params = new ArrayList<UploadFile>();
        if(!ListUtils.isEmpty(images)){
            for (BlogImageBean image : images) {
                // The image's angle is passed along with its path, and the path that
                // compressIfLarge returns is the one that gets uploaded.
                String compressPath = BitmapUtil.compressIfLarge(image.getImgUrl(), image.getAngle());
                if (compressPath != null) {
                    File file = new File(compressPath);
                    if (file.exists()) {
                        try {
                            if (false) {
                                throw (FileNotFoundException) null;
                            }
                            // The content type is the generic application/octet-stream whatever
                            // the image format.
                            params.add(new UploadFile("imgList", file, "application/octet-stream"));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return params;
    }
}
