/*
 * Any click on its view calls MergeCardSucess.finishWithResult, so that method alone decides what
 * result goes back.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.view.View;

/**
 * Click handling for {@link MergeCardSucess}.
 */
class MergeCardSucessNextListener implements View.OnClickListener {
    final MergeCardSucess activity;

    MergeCardSucessNextListener(MergeCardSucess activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishWithResult();
    }
}
