/*
 * Lets the user type a topic or pick one from two groups: hot topics, which the handler's loader
 * supplies, and recent topics, kept in a preference. onCreate builds the whole view in code, loads
 * the recent list, shows the groups and starts TopicListLoader with the handler and "1". The
 * static helpers take the activity as a parameter and change its lists and views, and searchTopics
 * swaps the grouped list for the filtered one. confirmSelection moves the pick to the front of the
 * recent list, saves it and finishes. The lists back the adapters directly, so every change must
 * be followed by a notify call.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.request.TopicListLoader;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a topic for a shared message: typed, or chosen from the hot topics (first page of the
 * topic list) and the topics used before. The chosen name goes back as "topicName".
 */
public class InsertTopicActivity extends BaseWeiboActivity {

    /** Preference holding the recently used topics, newest first, separated by newlines. */
    private static final String RECENT_TOPICS_KEY = "recent_topics";

    /**
     * Cap on the saved recent list; confirmSelection drops anything past the tenth entry.
     */
    private static final int MAX_RECENT = 10;

    /**
     * Empty means nothing has been picked yet, and confirmSelection does nothing while it stays
     * empty.
     */
    String selectedTopic = "";
    List<String> hotTopics = new ArrayList<String>();
    List<String> recentTopics = new ArrayList<String>();
    /**
     * Backing list of filteredAdapter, which works on this same list, so searchTopics fills it in
     * place and then only has to notify.
     */
    List<String> filteredTopics = new ArrayList<String>();

    View emptyHintView;
    View selectedTopicLayout;
    TextView selectedTopicText;

    private ExpandableListView topicGroups;
    private ListView filteredList;
    private ArrayAdapter<String> filteredAdapter;
    private Handler handler = new TopicHandler(this);

    /**
     * Maps group positions onto the two lists. With no hot topics there is a single group, the
     * recent one; otherwise group 0 is hot and group 1 is recent. Example: with hot empty,
     * getGroupCount is 1 and position 0 gives recentTopics; with 3 hot topics, position 0 gives
     * hotTopics and position 1 gives recentTopics.
     */
    private final BaseExpandableListAdapter groupAdapter = new BaseExpandableListAdapter() {
        private List<String> group(int groupPosition) {
            return hotTopics.isEmpty() || groupPosition == 1 ? recentTopics : hotTopics;
        }

        @Override
        public int getGroupCount() {
            return hotTopics.isEmpty() ? 1 : 2;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return group(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return group(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return group(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are only positions, and the lists are refilled or reordered, so they cannot be
            // stable.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView view = convertView != null ? (TextView) convertView : newRow();
            // The header text is chosen by identity with hotTopics, not by content, so the recent
            // group keeps its own header even when both lists hold the same names.
            view.setText(group(groupPosition) == hotTopics ? "\u70ed\u95e8\u8bdd\u9898" : "\u6700\u8fd1\u4f7f\u7528");
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            TextView view = convertView != null ? (TextView) convertView : newRow();
            // Children show the name between hash signs, e.g. "sale" as "#sale#", while the lists
            // themselves hold the bare names.
            view.setText("#" + group(groupPosition).get(childPosition) + "#");
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    };

    private TextView newRow() {
        TextView view = new TextView(this);
        // 12 dp of padding in pixels, tripled on the left to indent the row; at density 2 that is
        // 24 px, and 72 px on the left.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding * 3, padding, padding, padding);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        EditText input = new EditText(this);
        input.setSingleLine(true);
        input.addTextChangedListener(new TopicTextWatcher(this));
        content.addView(input);

        TextView hint = newRow();
        hint.setText("\u8f93\u5165\u6216\u9009\u62e9\u8bdd\u9898");
        emptyHintView = hint;
        content.addView(hint);

        LinearLayout selected = new LinearLayout(this);
        selectedTopicText = newRow();
        selected.addView(selectedTopicText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new TopicConfirmClickListener(this));
        selected.addView(confirm);
        // INVISIBLE rather than GONE, so the row keeps its space and the lists below do not jump
        // when it is shown.
        selected.setVisibility(View.INVISIBLE);
        selectedTopicLayout = selected;
        content.addView(selected);

        topicGroups = new ExpandableListView(this);
        topicGroups.setAdapter(groupAdapter);
        topicGroups.setOnChildClickListener(new TopicChildClickListener(this));
        // Both lists have height 0 and weight 1, and only one is visible at a time, so the visible
        // one fills the rest of the screen.
        content.addView(topicGroups, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        filteredList = new ListView(this);
        TextView header = newRow();
        header.setText("\u5339\u914d\u7684\u8bdd\u9898");
        // The header is not selectable but still counts as position 0, so item positions given to
        // the click listener are one more than the index in filteredTopics.
        filteredList.addHeaderView(header, null, false);
        filteredAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, filteredTopics);
        filteredList.setAdapter(filteredAdapter);
        filteredList.setOnItemClickListener(new TopicItemClickListener(this));
        filteredList.setVisibility(View.GONE);
        content.addView(filteredList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);

        String saved = EnvConfig.getInstance().getStringPreference(RECENT_TOPICS_KEY, "");
        // Skipped when empty because splitting an empty string still yields one empty element,
        // which would show up as a blank topic.
        if (!TextUtils.isEmpty(saved)) {
            // Newline is the separator that confirmSelection writes, so a topic containing a
            // newline would come back as two.
            recentTopics.addAll(Arrays.asList(saved.split("\n")));
        }
        // Shows the recent group before the hot topics arrive.
        refreshTopicList(this, null);
        new TopicListLoader(handler).onResult("1");
    }

    /**
     * Replaces the list without notifying the adapter, so refreshTopicList must follow for the
     * view to change.
     */
    static void setHotTopics(InsertTopicActivity activity, List<String> topics) {
        activity.hotTopics.clear();
        activity.hotTopics.addAll(topics);
    }

    /** Shows the hot and recent topic groups again, expanded. */
    static void refreshTopicList(InsertTopicActivity activity, List<String> topics) {
        // Notifies first, because the group count goes from 1 to 2 once hot topics exist, then
        // expands every group so that none is left collapsed.
        activity.groupAdapter.notifyDataSetChanged();
        for (int i = 0; i < activity.groupAdapter.getGroupCount(); i++) {
            activity.topicGroups.expandGroup(i);
        }
    }

    static void setViewVisibility(InsertTopicActivity activity, View view, int visibility) {
        view.setVisibility(visibility);
    }

    /** Lists the hot and recent topics that contain the text, or a "no match" entry. */
    static void searchTopics(InsertTopicActivity activity, String text) {
        // Hot topics come first, then recent ones, each kept once. Matching is a case-sensitive
        // substring test, and empty text matches every topic. Example: hot [ab, cd], recent [ab,
        // xb] and text "b" give [ab, xb].
        activity.filteredTopics.clear();
        for (String topic : activity.hotTopics) {
            if (topic.contains(text) && !activity.filteredTopics.contains(topic)) {
                activity.filteredTopics.add(topic);
            }
        }
        for (String topic : activity.recentTopics) {
            if (topic.contains(text) && !activity.filteredTopics.contains(topic)) {
                activity.filteredTopics.add(topic);
            }
        }
        if (activity.filteredTopics.isEmpty()) {
            // With no match, a single placeholder entry is listed, so the filtered list is never
            // empty.
            activity.filteredTopics.add("\u6682\u65e0\u5339\u914d\u8bdd\u9898");
        }
        activity.filteredAdapter.notifyDataSetChanged();
        // The filtered list takes the place of the grouped list on screen.
        activity.filteredList.setVisibility(View.VISIBLE);
        activity.topicGroups.setVisibility(View.GONE);
    }

    /** Returns the chosen topic and remembers it among the recent ones. */
    void confirmSelection() {
        if (TextUtils.isEmpty(selectedTopic)) {
            return;
        }
        // Removing first keeps each name once, so picking an existing recent topic only moves it
        // to the front. Example: with 10 saved and a new name, the list reaches 11 and the last
        // entry is dropped.
        recentTopics.remove(selectedTopic);
        recentTopics.add(0, selectedTopic);
        while (recentTopics.size() > MAX_RECENT) {
            recentTopics.remove(recentTopics.size() - 1);
        }
        // Saved before finishing, joined with the same newline that onCreate splits on.
        EnvConfig.getInstance().putStringPreference(RECENT_TOPICS_KEY, TextUtils.join("\n", recentTopics));
        setResult(RESULT_OK, new Intent().putExtra("topicName", selectedTopic));
        finish();
    }
}
