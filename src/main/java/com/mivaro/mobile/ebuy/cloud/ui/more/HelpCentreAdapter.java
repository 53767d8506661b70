/*
 * Backs the help centre's expandable list: groups are help titles, and each group's children are
 * the subtitles cached under that title's id. The constructor shows a spinner as the list's empty
 * view and requests the titles. Expanding a group with no cached subtitles requests them, and
 * until they arrive that group reports one placeholder child, drawn as a loading row. updateGroups
 * and updateChildren store the new data and post a refresh to a Handler made in the constructor,
 * so the list is notified on that Handler's thread.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.processor.service.HelpSubTitleProcessor;
import com.mivaro.mobile.ebuy.cloud.processor.service.HelpTitleProcessor;
import com.mivaro.mobile.ebuy.cloud.model.HelpInfo;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帮助中心Adapter <BR>
 * <BR>
 * <BR>
 */
public class HelpCentreAdapter extends BaseExpandableListAdapter {

    /**
     * Package-visible; HelpItemClickListener uses it as the context for starting the detail
     * screen.
     */
    HelpCentreActivity activity;

    private List<HelpInfo> groups;

    /**
     * Subtitle lists keyed by title id. A missing key means the subtitles are not loaded yet,
     * which drives both the placeholder row and the request in onGroupExpanded.
     */
    private Map<String, List<HelpInfo>> childrenMap = new HashMap<String, List<HelpInfo>>();

    private LayoutInflater inflater;

    /**
     * Bound to the thread that constructs the adapter, which is the activity's onCreate, so posted
     * notifications run there.
     */
    private Handler handler;


    public HelpCentreAdapter(HelpCentreActivity helpCentreActivity, ExpandableListView listView) {
        this.activity = helpCentreActivity;
        handler = new Handler();
        inflater = LayoutInflater.from(activity);
        groups = new ArrayList<HelpInfo>();

        // The spinner is added to the list's parent and set as the empty view only when none is
        // set yet. It shows while groups is empty and gives way once titles arrive.
        View emptyView = inflater.inflate(R.layout.spinner_progress_view, null);
        if (listView.getEmptyView() == null) {
            ((ViewGroup) listView.getParent()).addView(emptyView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listView.setEmptyView(emptyView);
        }

        // Starts the title request as soon as the adapter exists; nothing else in this adapter
        // requests groups.
        new HelpTitleProcessor(activity).requestHelpTitles();
    }

    public void updateChildren(String titleId, List<HelpInfo> children) {
        // Replaces any earlier list for the same id. The refresh is posted rather than run inline.
        childrenMap.put(titleId, children);
        handler.post(new NotifyRunnable(this));
    }

    public void updateGroups(List<HelpInfo> groups) {
        // Keeps the caller's list itself rather than a copy, then posts a full notify.
        this.groups = groups;
        handler.post(new NotifyDataRunnable(this));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when this title's subtitles are not cached; getChildView turns that null
        // into the loading row.
        List<HelpInfo> children = childrenMap.get(groups.get(groupPosition).getTitleId());
        return children != null ? children.get(childPosition) : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are their positions. Because hasStableIds returns true, an id stays tied to a
        // position, not to a particular subtitle.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        HelpInfo item = (HelpInfo) getChild(groupPosition, childPosition);
        View view = null;
        if (item == null) {
            // The single placeholder child that getChildrenCount reports before the subtitles
            // load.
            view = inflater.inflate(R.layout.list_loading, null);
        } else {
            // A fresh view is inflated on every call; convertView is never reused.
            view = inflater.inflate(R.layout.list_children, null);
            View touchArea = view.findViewById(R.id.touch_area);
            touchArea.setBackgroundResource(R.drawable.help_item_child);
            TextView titleView = (TextView) view.findViewById(R.id.title);
            titleView.setText(item.getSubTitleName());
            // A 40 dp left indent converted to pixels; group rows use the same indent.
            titleView.setPadding(CommonUtils.dpToPx(activity, 40), 0, 0, 0);
            // Each view gets its own listener carrying this subtitle, whose id and name go to the
            // detail screen.
            View.OnClickListener listener = new HelpItemClickListener(this, item);
            view.setOnClickListener(listener);
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<HelpInfo> children = childrenMap.get(groups.get(groupPosition).getTitleId());
        // An unloaded group counts one child so that expanding it shows the loading row. For
        // example, a title with three cached subtitles reports 3, a title with none cached reports
        // 1, and a cached empty list reports 0.
        return children != null ? children.size() : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_children, null);
        View touchArea = view.findViewById(R.id.touch_area);
        touchArea.setBackgroundResource(R.drawable.help_item_group);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        HelpInfo group = (HelpInfo) getGroup(groupPosition);
        titleView.setText(group.getTitleName());
        titleView.setPadding(CommonUtils.dpToPx(activity, 40), 0, 0, 0);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Requests subtitles only when the id has no entry, so expanding a group that has already
        // loaded sends no new request.
        List<HelpInfo> children = childrenMap.get(groups.get(groupPosition).getTitleId());
        if (children == null) {
            HelpInfo group = (HelpInfo) getGroup(groupPosition);
            String titleId = group.getTitleId();
            new HelpSubTitleProcessor(activity).requestHelpSubTitles(titleId);
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

}
