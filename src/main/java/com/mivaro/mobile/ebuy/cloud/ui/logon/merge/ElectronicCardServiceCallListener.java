/*
 * Dials the fixed tel: URI through CommonUtils.dialPhone on each click, using the AuthedActivity
 * passed to the constructor as the context for the call.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

/**
 * Service hotline call for {@link ElectronicCardActivity}.
 */
class ElectronicCardServiceCallListener implements View.OnClickListener {
    final ElectronicCardActivity activity;
    private final AuthedActivity authActivity;

    ElectronicCardServiceCallListener(ElectronicCardActivity activity, AuthedActivity authActivity) {
        this.activity = activity;
        this.authActivity = authActivity;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.dialPhone(this.authActivity, "tel:4000-000-000");
    }
}
