/*
 * Dispatches the address screen's bottom-bar buttons by view id: edit, delete, add and confirm.
 * Edit, delete and confirm act only when listPosition is 1, which the item-click listener sets
 * while a row is checked, and the address list is non-empty. With listPosition below 1 they show a
 * toast asking the user to pick an address. Edit and add start the editor for a result with
 * request codes 10 and 60, while delete only opens a confirm dialog whose confirm listener sends
 * the request.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.me.EditReceivingAddressActivity;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;

class ChangeAddressClickListener implements View.OnClickListener {

    final ChangeReceivingAddressActivity activity;

    ChangeAddressClickListener(final ChangeReceivingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 修改
            case R.id.tv_address_bot_edit:
                // The recipient name is read from the record at editPosition, the row last
                // checked, while the address number comes from addressIds at selectedPosition.
                if (1 == activity.listPosition
                    && (activity.addressData.getAddresses() != null && activity.addressData
                    .getAddresses().size() > 0)) {
                    activity.app.addressMode = 1;
                    Intent intentChange = activity.buildResultIntent();
                    intentChange.putExtra("name",
                        activity.addressData.getAddresses().get(activity.editPosition)
                            .get("recipient").getString());
                    intentChange.putExtra("addressno",
                        activity.addressIds.get(activity.selectedPosition));
                    intentChange.putExtra("productCityCode", activity.productCityCode);
                    intentChange.setClass(activity, EditReceivingAddressActivity.class);
                    activity.startActivityForResult(intentChange, 10);
                } else if (1 > activity.listPosition) {
                    activity.showToast("请选择一个地址.");
                }
                break;

            // 删除
            case R.id.tv_address_delete: {
                ChangeAddressDeleteConfirmListener confirmListener = new ChangeAddressDeleteConfirmListener(
                    this);
                ChangeAddressNoOpClickListener cancelListener = new ChangeAddressNoOpClickListener(
                    this);
                // The dialog is built and stored in loadingDialog on every delete click, but is
                // shown only when a row is selected; its cancel button runs a no-op listener.
                activity.loadingDialog = DialogHelper.createButtonDialog(activity,
                    confirmListener, cancelListener, null);
                if (1 == activity.listPosition
                    && (activity.addressData.getAddresses() != null && activity.addressData
                    .getAddresses().size() > 0)) {
                    DialogHelper.showDialogWithButtons(activity, activity.loadingDialog,
                        activity.getResources().getString(R.string.dialog_tips_title), "请确定是否要删除该地址！",
                        "确定", "取消");
                } else if (1 > activity.listPosition) {
                    activity.showToast("请选择一个地址.");
                }

            }
            break;

            // 新增
            case R.id.tv_address_add:
                // Same launch as ChangeAddressAddListener: add mode 2, the city code extra and
                // request code 60.
                activity.app.addressMode = 2;
                Intent intentAdd = new Intent();
                intentAdd.setClass(activity, EditReceivingAddressActivity.class);
                intentAdd.putExtra("productCityCode", activity.productCityCode);
                activity
                    .startActivityForResult(intentAdd, 60);
                break;
            // 确定
            case R.id.tv_address_select:

                // Confirm returns the intent from buildResultIntent to the caller with RESULT_OK
                // and closes the screen.
                if (1 == activity.listPosition
                    && (activity.addressData.getAddresses() != null && activity.addressData
                    .getAddresses().size() > 0)) {
                    activity.setResult(Activity.RESULT_OK, activity.buildResultIntent());
                    activity.finish();
                } else if (1 > activity.listPosition) {
                    activity.showToast("请选择一个地址.");
                }
                break;
        }
    }
}
