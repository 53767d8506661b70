/*
 * Group click listener for an ExpandableListView that consumes every group click, so tapping a
 * group header never changes its expansion.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.view.View;
import android.widget.ExpandableListView;

class NoopGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final AdvertisingManagerActivity activity;

    NoopGroupClickListener(AdvertisingManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true marks the click as handled, which suppresses the list's own expand and
        // collapse.
        return true;
    }
}
