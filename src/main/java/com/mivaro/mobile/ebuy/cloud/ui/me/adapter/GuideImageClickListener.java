/*
 * Finishes the adapter's context when the last guide page's first image is tapped in the about-us
 * case. A context that is not an Activity makes the cast throw.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.app.Activity;
import android.view.View;

class GuideImageClickListener implements View.OnClickListener {

    final GuidePagerAdapter adapter;
    
    GuideImageClickListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        ((Activity) adapter.context).finish();
    }

}
