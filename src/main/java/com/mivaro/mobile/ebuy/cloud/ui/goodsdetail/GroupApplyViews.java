package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;

/**
 * Holds the sign-up form views and fills them from the stored user bean and the launching intent.
 */
class GroupApplyViews {

    final GroupApplyActivity activity;
    private Button submitButton;
    private TextView nameView;
    private TextView phoneView;
    private TextView addressView;

    GroupApplyViews(GroupApplyActivity paramGroupApplyActivity) {
        this.activity = paramGroupApplyActivity;
    }

    void bindViews() {
        Intent localIntent = this.activity.getIntent();

        setNameView((TextView) this.activity.findViewById(2131493510));
        setPhoneView((TextView) this.activity.findViewById(2131493511));
        setAddressView((TextView) this.activity.findViewById(2131493512));
        setSubmitButton((Button) this.activity.findViewById(2131493514));

        // The user bean comes from the shared bean store under the key "userBean" and may be null.
        UserBean localUserBean = (UserBean) EnvConfig.getInstance().getBeanStore().getBean("userBean");

        // The form is filled and made submittable only when both the user bean and the intent
        // exist; otherwise submit stays disabled.
        if ((localUserBean != null) && (localIntent != null)) {

            // getExtras can return null for an intent with no extras, which would throw on the
            // next line.
            Bundle localBundle = localIntent.getExtras();
            String str = localBundle.getString("cityid");
            getNameView().setText(localUserBean.name);
            getPhoneView().setText(localUserBean.phoneNo);
            // The address field shows the city name looked up from the "cityid" extra, not a
            // street address.
            getAddressView().setText(EnvConfig.getInstance().getCacheDao().queryCityName(str));
            // The submit listener keeps this intent and bundle and passes them on when the form is
            // sent.
            getSubmitButton().setOnClickListener(new GroupApplySubmitListener(this, localIntent, localBundle));
        }
        else {

            getSubmitButton().setEnabled(false);
        }
    }

    void setSubmitButton(Button paramButton) {
        this.submitButton = paramButton;
    }

    void setNameView(TextView paramTextView) {
        this.nameView = paramTextView;
    }

    TextView getNameView() {
        return this.nameView;
    }

    void setPhoneView(TextView paramTextView) {
        this.phoneView = paramTextView;
    }

    TextView getPhoneView() {
        return this.phoneView;
    }

    void setAddressView(TextView paramTextView) {
        this.addressView = paramTextView;
    }

    TextView getAddressView() {
        return this.addressView;
    }

    Button getSubmitButton() {
        return this.submitButton;
    }
}
