/*
 * Drives the hot zone screen's loading view and grid from messages. 4352 starts a request with the
 * string in obj, 4353 shows the failed state with its text, and 4354 shows loading. 4355 hides the
 * loading view, shows the grid and fills it with the product list in obj.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class HotZoneHandler extends Handler {
    final HotZoneActivity activity;

    HotZoneHandler(HotZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4352:
                this.activity.requestHotZone((String) msg.obj);
                break;
            case 4353:
                this.activity.loadingView.showFailedState();
                this.activity.loadingView.setFailedText(2131362269);
                break;
            case 4354:
                this.activity.loadingView.setLoading(true);
                break;
            case 4355:
                this.activity.loadingView.setVisibility(View.GONE);
                this.activity.gridView.setVisibility(View.VISIBLE);
                // The products are set on the adapter first, so notifyDataSetChanged redraws with
                // the new list.
                this.activity.adapter.setProducts((List) msg.obj);
                this.activity.adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }
}
