package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;

import java.util.List;

/**
 * Handles seller-list results. Every message closes the progress dialog first.
 */
class SellerHandler extends Handler {

    final SellerActivity activity;

    SellerHandler(SellerActivity paramSellerActivity) {
        this.activity = paramSellerActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {

        this.activity.hideLoadingOverlay();

        switch (paramMessage.what) {
            default:
                return;

            case 36865:
                // obj is taken as the raw seller list that the item click listener indexes.
                this.activity.sellers = ((List) paramMessage.obj);
                this.activity.refreshSellerList();
                return;

            case 36866:
                // Failure shows the hint (0 = VISIBLE) and hides the progress layout (8 = GONE).
                this.activity.hintLayout.setVisibility(0);
                this.activity.progressLayout.setVisibility(8);
                this.activity.showToastRes(2131362685);
                return;

            case 36867:
                // The location dialog is skipped once the activity is closed, because showing a
                // dialog then would fail.
                if (!this.activity.isFinishing()) {

                    DialogHelper.showDialogWithButtons(this.activity,this.activity.locationTask,
                            this.activity.getResources().getString(2131362148),
                            this.activity.getResources().getString(2131362685),
                            this.activity.getResources().getString(2131362153), null);
                }
        }
    }
}
