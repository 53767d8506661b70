package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * Checks that the name and phone fields are not empty before handing the intent and bundle to the
 * activity to submit.
 */
class GroupApplySubmitListener implements View.OnClickListener {

    final GroupApplyViews holder;
    private final Intent intent;
    private final Bundle bundle;

    GroupApplySubmitListener(GroupApplyViews paramGroupApplyViews, Intent paramIntent, Bundle paramBundle) {
        this.holder = paramGroupApplyViews;
        this.intent = paramIntent;
        this.bundle = paramBundle;
    }

    @Override
    public void onClick(View paramView) {
        // The name is checked before the phone, so with both empty only the name prompt appears.
        // The 1 is Toast.LENGTH_LONG.
        if ((this.holder.getNameView().getText() != null) && (!"".equalsIgnoreCase(this.holder.getNameView().getText().toString()))) {

            if ((this.holder.getPhoneView().getText() != null) && (!"".equalsIgnoreCase(this.holder.getPhoneView().getText().toString())))
                this.holder.activity.submitApply(this.intent, this.bundle);
            else
                Toast.makeText(this.holder.activity, "请输入收货人的手机号。", 1).show();
        }
        else
            Toast.makeText(this.holder.activity, "请输入收货人的姓名。", 1).show();
    }
}
