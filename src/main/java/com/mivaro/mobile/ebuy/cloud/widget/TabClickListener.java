/*
 * Moves the strip's pager to the page whose position this tab was created with; the tap itself
 * changes no strip state.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    private final int position;
    final PagerSlidingTabStrip strip;

    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        strip.pager.setCurrentItem(position);
    }
}
