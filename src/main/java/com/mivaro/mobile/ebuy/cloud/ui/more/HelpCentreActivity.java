/*
 * Shows help titles in an expandable list whose subtitles load on demand. onCreate sets up the
 * list and builds HelpCentreAdapter, and the adapter's constructor starts the title request.
 * Results come back through updateGroups and updateChildren, which only forward to the adapter.
 * The adapter is created in onCreate, so those two methods must not be called before onCreate has
 * run.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.ExpandableListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.model.HelpInfo;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.List;

/**
 * 帮助中心 <BR>
 * <BR>
 * <BR>
 */
public class HelpCentreActivity extends SuningEBuyActivity implements ExpandableListView.OnChildClickListener {

    private ExpandableListView listView;

    private HelpCentreAdapter adapter;

    /**
     * Stores one title's subtitles under its id. The adapter posts the list refresh to its own
     * Handler, so this can be called from a thread other than the one that built the adapter.
     */
    public void updateChildren(String titleId, List<HelpInfo> children) {
        adapter.updateChildren(titleId, children);
    }

    public void updateGroups(List<HelpInfo> titles) {
        adapter.updateGroups(titles);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_centre);
        setPageTitle("帮助中心");
        listView = (ExpandableListView) findViewById(R.id.list);
        Drawable groupIndicator = getResources().getDrawable(R.drawable.expand_btn);
        listView.setGroupIndicator(groupIndicator);
        LayoutAnimationController animCtrl = CommonUtils.createListAnimation();
        listView.setLayoutAnimation(animCtrl);
        // The adapter constructor reads listView's parent to attach its loading view, so listView
        // must be found before this line and must already sit inside a ViewGroup.
        adapter = new HelpCentreAdapter(this, listView);
        // A null child indicator leaves subtitle rows with no indicator; only groups show the
        // expand_btn drawable set above.
        listView.setChildIndicator(null);
        listView.setDivider(getResources().getDrawable(R.color.division_line));
        listView.setChildDivider(getResources().getDrawable(R.color.division_line));
        // A half-dp divider converted to pixels for the screen density; for example, 0.5 dp
        // becomes 1 px at density 2.
        listView.setDividerHeight(CommonUtils.dpToPx(this, 0.5f));
        listView.setAdapter(adapter);
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }
}
