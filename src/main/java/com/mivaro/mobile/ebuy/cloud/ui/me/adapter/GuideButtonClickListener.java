/*
 * Finishes the adapter's context when the guide's start button is tapped. That context must be an
 * Activity, or the cast throws ClassCastException.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.app.Activity;
import android.view.View;

class GuideButtonClickListener implements View.OnClickListener {

    final GuidePagerAdapter adapter;
    
    GuideButtonClickListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        ((Activity) adapter.context).finish();
    }

}
