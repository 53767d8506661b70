/*
 * Handles the edit address screen's async results on the UI thread; msg.what selects the outcome.
 * Update success (0) and create success (3) both pack the entered address into a RESULT_OK Intent
 * and finish, so the caller gets fields it can use. Cases 1, 2, 4, 5 and 6 show failure toasts.
 * 269 and 285 drive the account sync and then the resubmit, and 1001 reports a service error. The
 * handler only reads the activity's fields and views, so they must still hold the submitted values
 * when the message arrives.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.checkout.AddressUpdater;
import com.mivaro.mobile.ebuy.cloud.order.AddressSaver;

/**
 * Handler for {@link EditReceivingAddressActivity} asynchronous messages.
 *
 * Used by: {@link EditReceivingAddressActivity}
 */
class EditReceivingAddressHandler extends Handler {

    private final EditReceivingAddressActivity activity;

    EditReceivingAddressHandler(EditReceivingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs for every message, so cases that hide the overlay again call it a second time.
        activity.hideLoadingOverlay();
        switch (msg.what) {
            // Update succeeded. The name, phone and address codes come from addressModel and the
            // activity fields, and the address text comes from the views.
            case 0:
                activity.dismissInfoDialog();
                Intent data = new Intent();
                data.putExtra("name", activity.addressModel.recipient);
                data.putExtra("phonenumber", activity.addressModel.tel);
                // Concatenates the area text with the detail text after all spaces are removed
                // from the detail only. For example, area "A City" plus detail "No. 5 Lane" gives
                // "A CityNo.5Lane".
                data.putExtra("address", activity.selectAddressView.getText().toString() + activity.addressEdit.getText().toString().replace(" ", ""));
                // addressDetail holds only the trimmed area text, and addressContent holds only
                // the space-stripped detail.
                data.putExtra("addressDetail", activity.selectAddressView.getText().toString().trim());
                data.putExtra("addressContent", activity.addressEdit.getText().toString().replace(" ", ""));
                data.putExtra("addressNo", activity.addressModel.addressNo);
                data.putExtra("cityCode", activity.addressModel.city);
                data.putExtra("province", activity.provinceCode);
                data.putExtra("district", activity.districtCode);
                data.putExtra("town", activity.streetCode);
                data.putExtra("provinceName", activity.provinceName);
                data.putExtra("cityName", activity.cityName);
                data.putExtra("districtName", activity.districtName);
                data.putExtra("townName", activity.townName);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                break;

            case 1:
                activity.dismissInfoDialog();
                // Failures 1, 4 and 5 show fixed texts; 2 and 6 prefer the static error text of
                // the updater or saver.
                activity.showToast((CharSequence) " 修改地址失败.");
                break;

            case 2:
                activity.hideLoadingOverlay();
                // Reads a static error string on AddressUpdater, so it shows whatever text was
                // stored there last.
                if (!TextUtils.isEmpty(AddressUpdater.lastError)) {
                    activity.showToast((CharSequence) AddressUpdater.lastError);
                } else {
                    activity.showToast((CharSequence) " 修改地址失败.");
                }
                break;

            // New address created. With entrySource 0 the result also carries CLEAR_TOP and the
            // address flag; either way it goes back to the caller, which waits for it, and finishes.
            case 3:
                activity.dismissInfoDialog();
                Intent intent = new Intent();
                intent.putExtra("name", activity.addressModel.recipient);
                intent.putExtra("phonenumber", activity.addressModel.tel);
                // Built the same way as the update result, but without the addressDetail extra.
                intent.putExtra("address", activity.selectAddressView.getText().toString()+activity.addressEdit.getText().toString().replace(" ", ""));
                intent.putExtra("addressNo", activity.addressModel.addressNo);
                intent.putExtra("cityCode", activity.addressModel.city);
                intent.putExtra("province", activity.provinceCode);
                intent.putExtra("district", activity.districtCode);
                intent.putExtra("town", activity.streetCode);
                intent.putExtra("addressContent", activity.addressEdit.getText().toString().replace(" ", ""));
                intent.putExtra("provinceName", activity.provinceName);
                intent.putExtra("cityName", activity.cityName);
                intent.putExtra("districtName", activity.districtName);
                intent.putExtra("townName", activity.townName);
                // The flag and CLEAR_TOP are added only when entrySource is 0; other sources get
                // the plain result.
                if(StorePlusApplication.getInstance().entrySource==0){
                    intent.putExtra("flag", StorePlusApplication.getInstance().addressFlag);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();

                break;

            // Cases 4 and 5 show the same fixed create-failure text.
            case 4:
                activity.hideLoadingOverlay();
                activity.showToast((CharSequence) "新建地址失败.");
                break;

            case 5:
                activity.hideLoadingOverlay();
                activity.showToast((CharSequence) "新建地址失败.");
                break;

            case 6:
                activity.hideLoadingOverlay();
                // Like case 2, but reads AddressSaver's static errorMessage.
                if (!TextUtils.isEmpty(AddressSaver.errorMessage)) {
                    activity.showToast((CharSequence) AddressSaver.errorMessage);
                } else {
                    activity.showToast((CharSequence) "新建地址失败.");
                }

                break;
            // 269 syncs the account via addressHandler; 285 resubmits the address.
            case 269:
                AccountUtils.syncAccount(activity, activity.addressHandler);
                break;
            case 285:
                activity.submitAddress();
                break;
            // Shows the string resource action_service_error after closing the info dialog.
            case 1001:
                activity.dismissInfoDialog();
                activity.showToastRes(R.string.action_service_error);
                break;
        }
    }
}
