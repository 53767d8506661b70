/*
 * Holder for the widgets of the post edit screen, shared with its listeners. ContentTextWatcher
 * writes the overflow counter into countView, and EditTopicButtonRemoveListener removes topic
 * buttons from topicContainer and moves productIcon back to its end.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogActivityView;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogProductView;

/**
 * 微博编辑页面布局
 * 
 */
class EditWeiboViews {

    final EditWeiboAcitivity activity;

    EditText contentInput;

    GridView imageGrid;
    //已绑定商品
    BlogProductView productView;
    //已绑定活动
    BlogActivityView activityView;
    //话题
    LinearLayout topicLayout;
    LinearLayout topicContainer;

    ImageView activityIcon;
    ImageView productIcon;

    LinearLayout activityLayout;

    /**
     * Visible only while the content is over the limit, showing the excess as '-N'.
     */
    TextView countView;

    EditWeiboViews(EditWeiboAcitivity activity) {
        super();
        this.activity = activity;
    }

}
