/*
 * Keeps a single card selected in CardSelectActivity. Each card view carries its Integer index as
 * its tag. A click clears the row at the stored selectedIndex and then marks the clicked row.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.R;

/**
 * Card item selection for {@link CardSelectActivity}.
 */
class CardSelectItemListener implements View.OnClickListener {
    final CardSelectActivity activity;

    CardSelectItemListener(CardSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int index = ((Integer) view.getTag()).intValue();
        // -1 means nothing is selected yet, so the first click skips the clearing step.
        if (this.activity.selectedIndex != -1) {
            LinearLayout previousParent = (LinearLayout) this.activity.cardContainer.findViewWithTag(this.activity.selectedIndex).getParent();
            // Each row's parent LinearLayout must keep the toggled view at child index 1 and
            // contain a view with id panel, or these lookups fail.
            previousParent.getChildAt(1).setVisibility(View.GONE);
            previousParent.findViewById(R.id.panel).setSelected(false);
        }

        this.activity.selectedIndex = index;
        LinearLayout parent = (LinearLayout) this.activity.cardContainer.findViewWithTag(this.activity.selectedIndex).getParent();
        parent.getChildAt(1).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.panel).setSelected(true);
    }
}
