/*
 * On click, checks the name and phone fields of the group-buy form and only then calls submitApply
 * with the launching intent and its extras. Otherwise it shows a long toast asking for the missing
 * field.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

class GroupApplySubmitListener implements View.OnClickListener {

    final GroupApplyViews holder;
    private final Intent intent;
    private final Bundle bundle;

    GroupApplySubmitListener(GroupApplyViews holder, Intent intent, Bundle bundle) {
        this.holder = holder;
        this.intent = intent;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View view) {
        // The name is checked before the phone, so with both empty only the name prompt appears.
        if ((this.holder.getNameView().getText() != null) && (!"".equalsIgnoreCase(this.holder.getNameView().getText().toString()))) {

            // A null or empty phone text blocks submission. Only an exact "" is rejected, so text
            // made only of spaces counts as filled.
            if ((this.holder.getPhoneView().getText() != null) && (!"".equalsIgnoreCase(this.holder.getPhoneView().getText().toString())))
                this.holder.activity.submitApply(this.intent, this.bundle);
            else
                Toast.makeText(this.holder.activity, "请输入收货人的手机号。", Toast.LENGTH_LONG).show();
        }
        else
            Toast.makeText(this.holder.activity, "请输入收货人的姓名。", Toast.LENGTH_LONG).show();
    }
}
