/*
 * Passes seller-list load results to the seller screen after hiding its loading overlay. 36865
 * stores the list from obj and refreshes the display. 36866 shows the hint layout, hides the
 * progress layout and shows a toast. 36867 shows a dialog bound to the activity's locationTask,
 * unless the activity is finishing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;

import java.util.List;

class SellerHandler extends Handler {

    final SellerActivity activity;

    SellerHandler(SellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        this.activity.hideLoadingOverlay();

        switch (msg.what) {
            default:
                return;

            case 36865:
                // The list replaces sellers outright. SellerItemClickListener later indexes it by
                // row position, so it must hold the rows that refreshSellerList shows.
                this.activity.sellers = ((List) msg.obj);
                this.activity.refreshSellerList();
                return;

            case 36866:
                // Failure shows the hint and hides the progress layout.
                this.activity.hintLayout.setVisibility(View.VISIBLE);
                this.activity.progressLayout.setVisibility(View.GONE);
                this.activity.showToastRes(2131362685);
                return;

            case 36867:
                if (!this.activity.isFinishing()) {

                    DialogHelper.showDialogWithButtons(this.activity,this.activity.locationTask,
                            this.activity.getResources().getString(2131362148),
                            this.activity.getResources().getString(2131362685),
                            this.activity.getResources().getString(2131362153), null);
                }
        }
    }
}
