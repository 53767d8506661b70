package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.model.topics.TopicsBean;

import java.util.List;

public class TopicsPagerView extends View {

    private TopicsBean topic;
    private TopicsItemBinder binder;
    private int[] imageIds, progressIds;
    private int layoutResId, areaResId;
    private Context context;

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
        setBinder(new TopicsItemBinder(context, convertView));
        return convertView;
    }

    /**
     * 返回View
     */
    public View getView(int position, List<TopicsBean> topics) {
        View view = null;
        if (topics != null && position < topics.size()) {
            TopicsBean topic = topics.get(position);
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
        // getView must run first: the binder and topic are null until then, and imageIds and
        // progressIds must also have been set, otherwise this throws.
        onTopicBound(getTopic());

        // The number of image slots is passed as the layout type.
        getBinder().onAreaBound(imageIds.length, getTopic(), areaResId);
        getBinder().bindGoods(getTopic(), imageIds, progressIds);

    }

    public void onTopicBound(TopicsBean topic) {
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
