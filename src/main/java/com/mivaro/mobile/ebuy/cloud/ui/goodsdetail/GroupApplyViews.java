/*
 * Holds the views of the group-buy sign-up form and fills them in bindViews. bindViews must run
 * after the activity's layout is set, because it looks up each view by id. The form is prefilled
 * from the stored user bean and from the city named by the intent's cityid extra. The submit
 * button then either gets a GroupApplySubmitListener or is disabled. The getters give that
 * listener the same view instances.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;

class GroupApplyViews {

    final GroupApplyActivity activity;
    private Button submitButton;
    private TextView nameView;
    private TextView phoneView;
    private TextView addressView;

    GroupApplyViews(GroupApplyActivity activity) {
        this.activity = activity;
    }

    void bindViews() {
        Intent intent = this.activity.getIntent();

        setNameView((TextView) this.activity.findViewById(2131493510));
        setPhoneView((TextView) this.activity.findViewById(2131493511));
        setAddressView((TextView) this.activity.findViewById(2131493512));
        setSubmitButton((Button) this.activity.findViewById(2131493514));

        // The user bean comes from the shared bean store under "userBean". Without it, or without
        // an intent, the form cannot be submitted.
        UserBean userBean = (UserBean) EnvConfig.getInstance().getBeanStore().getBean("userBean");

        if ((userBean != null) && (intent != null)) {

            Bundle extras = intent.getExtras();
            // The city id is resolved to a display name through the cache DAO before it goes into
            // the address view.
            String cityId = extras.getString("cityid");
            getNameView().setText(userBean.name);
            getPhoneView().setText(userBean.phoneNo);
            getAddressView().setText(EnvConfig.getInstance().getCacheDao().queryCityName(cityId));
            getSubmitButton().setOnClickListener(new GroupApplySubmitListener(this, intent, extras));
        }
        else {

            // The disabled button has no listener attached, so the form stays on screen but cannot
            // be sent.
            getSubmitButton().setEnabled(false);
        }
    }

    void setSubmitButton(Button submitButton) {
        this.submitButton = submitButton;
    }

    void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    TextView getNameView() {
        return this.nameView;
    }

    void setPhoneView(TextView phoneView) {
        this.phoneView = phoneView;
    }

    TextView getPhoneView() {
        return this.phoneView;
    }

    void setAddressView(TextView addressView) {
        this.addressView = addressView;
    }

    TextView getAddressView() {
        return this.addressView;
    }

    Button getSubmitButton() {
        return this.submitButton;
    }
}
