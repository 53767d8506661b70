/*
 * Finishes MergeCardSucess on any click without setting a result, unlike the next listener, which
 * calls finishWithResult.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.view.View;

/**
 * Back handling for {@link MergeCardSucess}.
 */
class MergeCardSucessBackListener implements View.OnClickListener {
    final MergeCardSucess activity;

    MergeCardSucessBackListener(MergeCardSucess activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
