/*
 * Compound button that inflates its own layout, shows a topic's title and hands that topic to a
 * TopicSelectListener when the inner label is tapped. setTopic fills the text and keeps the topic
 * for the click. A tap before setTopic passes null to the listener.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;

public class EditTopicButton extends LinearLayout implements View.OnClickListener {
    private TextView titleView;
    private LinearLayout container;
    private BlogTopicBean topic;
    private TopicSelectListener listener;

    public EditTopicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTopicButton(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this view (third argument true) makes the label and title children of the
        // button, so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.blog_edit_topic_btn, this, true);
        titleView = (TextView) findViewById(R.id.label_title);
        container = (LinearLayout) findViewById(R.id.topic_label);
        // Only the inner label area reacts to taps, not the whole button.
        container.setOnClickListener(this);
    }

    public void setTopic(BlogTopicBean topic) {
        this.topic = topic;
        // The topic must be non-null, because its title is read straight away.
        titleView.setText(topic.getTopicTitle());
    }

    public void setOnTopicSelectListener(TopicSelectListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_label:
                // With no listener registered the tap is ignored.
                if (listener != null) {
                    listener.onTopicSelected(topic);
                }
                break;
            default:
                break;
        }
    }
}
