/*
 * Turns a list of topics into area views; although it extends View, it acts as a factory. getView
 * reads the topic's style type to pick a layout and image slots, inflates the layout, attaches a
 * fresh TopicsItemBinder and binds the area. It also stores the topic. bindGoodsLayout and
 * releaseImages then rely on that stored topic and binder, so getView must run first. Each
 * inflation replaces the binder, so releaseImages reaches only the most recent binder's cache.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.topics.TopicsBean;

import java.util.Arrays;
import java.util.List;

public class TopicsPagerView extends View {

    private TopicsBean topic;
    private TopicsItemBinder binder;
    private int[] imageIds, progressIds;
    private int layoutResId, areaResId;
    private Context context;
    private static final int[] AREA_LAYOUTS = {R.layout.template_expend_one, R.layout.template_expend_two,
            R.layout.template_expend_three};
    /**
     * Entries line up one-to-one with PROGRESS_IDS, and a layout of type n uses the first n of
     * each.
     */
    private static final int[] IMAGE_IDS = {R.id.item_image01, R.id.item_image02, R.id.item_image03};
    private static final int[] PROGRESS_IDS = {R.id.item_progress01, R.id.item_progress02, R.id.item_progress03};

    public TopicsPagerView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 设置xml的布局
     */
    private View inflateItem(int resourceId, int position) {
        View convertView = null;
        convertView = LayoutInflater.from(context).inflate(resourceId, null);
        // Replaces any earlier binder, so later calls act only on the view inflated last.
        setBinder(new TopicsItemBinder(context, convertView));
        return convertView;
    }

    /**
     * 返回View
     */
    public View getView(int position, List<TopicsBean> topics) {
        View view = null;
        // Returns null for a null list or an out-of-range position.
        if (topics != null && position < topics.size()) {
            TopicsBean topic = topics.get(position);
            // Must run before inflateItem, because it sets layoutResId.
            onTopicBound(topic);
            view = inflateItem(layoutResId, position);
            getBinder().bindArea(topic);
            setTopic(topic);
        }
        return view;
    }

    /**
     * 释放图片
     */
    public void releaseImages() {
        if (getBinder() != null) {
            getBinder().clearCache();
        }
    }

    /**
     * 触发图片的点击事件
     */
    public void bindGoodsLayout(int position) {
        onTopicBound(getTopic());

        getBinder().onAreaBound(imageIds.length, getTopic(), areaResId);
        getBinder().bindGoods(getTopic(), imageIds, progressIds);

    }

    /**
     * 按专区模板类型（从1起）选布局：一行一、二、三张活动图；没有类型的按1
     */
    public void onTopicBound(TopicsBean topic) {
        // Style type "2" gives index 1, so the layout is template_expend_two with the first two
        // image and progress IDs. A missing or blank type stays at 0 for one image. Values outside
        // 1 to 3 make the array lookup throw.
        int type = 0;
        if (topic != null && topic.getAreaStyleType() != null && !"".equals(topic.getAreaStyleType().trim())) {
            type = Integer.parseInt(topic.getAreaStyleType().trim()) - 1;
        }
        layoutResId = AREA_LAYOUTS[type];
        // Copies the prefix so the shared static ID arrays are never handed out.
        imageIds = Arrays.copyOf(IMAGE_IDS, type + 1);
        progressIds = Arrays.copyOf(PROGRESS_IDS, type + 1);
    }

    /**
     * @param binder the binder to set
     */
    public void setBinder(TopicsItemBinder binder) {
        this.binder = binder;
    }

    /**
     * @return the binder
     */
    public TopicsItemBinder getBinder() {
        return binder;
    }

    /**
     * @param topic the topic to set
     */
    public void setTopic(TopicsBean topic) {
        this.topic = topic;
    }

    /**
     * @return the topic
     */
    public TopicsBean getTopic() {
        return topic;
    }

}
