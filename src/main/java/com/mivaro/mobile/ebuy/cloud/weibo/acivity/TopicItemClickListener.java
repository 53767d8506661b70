/*
 * Handles taps on topic lists in the topic picking screen. It takes the topic from the recommended
 * topics when showLabels is set, and from the search results otherwise. The tap is refused with a
 * resource message when three topics are already picked, when the tapped row is the first one and
 * its title fails the character check, or when TopicManager finds the topic already picked.
 * Otherwise the topic is added, shown as a removable button, the input is cleared, and the row
 * scrolls to its end.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.weibo.data.TopicManager;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.TopicButton;

import java.util.regex.Pattern;

class TopicItemClickListener implements AdapterView.OnItemClickListener {

    final EditTopicActivity activity;

    private boolean showLabels;

    public TopicItemClickListener(EditTopicActivity activity, boolean showLabels) {
        super();
        this.activity = activity;
        this.showLabels = showLabels;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        // 最多选择三个话题
        if (3 == activity.selectedTopics.size()) {
            activity.showToastRes(2131362033);
        }
        else {
            BlogTopicBean topic;
            if (showLabels) {
                topic = activity.recommendedTopics.get(position);
            }
            else {
                topic = activity.searchResults.get(position);
            }
            // Only row 0 is checked. Its whole title must be letters, digits or CJK ideographs
            // from U+4E00 to U+9FA5; e.g. 'abc中' passes, while 'a b', '#x' and an empty title
            // fail.
            if ((position == 0)
                    && ((!Pattern.compile("[a-zA-Z0-9\u4e00-\u9fa5]+$").matcher(topic.getTopicTitle()).matches()))) {
                activity.showToastRes(2131362036);
            }
            else {
                if (TopicManager.getInstance().containsTopic(activity.selectedTopics, topic)) {
                    activity.showToastRes(2131362037);
                }
                else {
                    // The empty hint is hidden as soon as any topic is picked.
                    activity.viewHolder.emptyView.setVisibility(View.GONE);
                    activity.selectedTopics.add(topic);
                    TopicButton btn = new TopicButton(activity);
                    btn.setTopic(topic);
                    // The remove listener receives this listener and the new button.
                    btn.setOnTopicSelectListener(new PickedTopicButtonRemoveListener(
                            this, btn));
                    activity.viewHolder.selectedTopicsLayout.addView(btn);
                    activity.viewHolder.inputEdit.setText("");
                    // Posted rather than run now, so the scroll happens after the new button is
                    // laid out and the row's width includes it.
                    activity.viewHolder.topicScrollView
                            .post(new ScrollToEndRunnable(this));
                }
            }
        }
    }
}
