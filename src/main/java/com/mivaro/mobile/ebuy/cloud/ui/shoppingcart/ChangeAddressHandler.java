/*
 * Reacts to the address screen's messages by msg.what: it requests the list (285), shows the
 * loaded list (0) and applies a successful delete (4102). It also reports failures, timeouts and
 * empty results, finishes the screen (291) and syncs the account (269). Case 0 builds a fresh
 * adapter over the list held in AddressDataHolder and rebuilds addressIds in the same order, so
 * one position indexes both lists. Case 4102 later removes from both at getSelectedIndex().
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;

import java.util.ArrayList;

class ChangeAddressHandler extends Handler {

    final ChangeReceivingAddressActivity activity;

    ChangeAddressHandler(final ChangeReceivingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            // Starts the address request and covers the screen with the loading overlay; each
            // result case below hides it again.
            case 285:
                activity.addressQueryProcessor.requestAddress();
                activity.showLoadingOverlay();
                break;

            case 0:
                activity.hideLoadingOverlay();
                // addressIds is replaced rather than cleared, then refilled below from the same
                // list, so index i in both lists names the same address.
                activity.addressIds = new ArrayList<String>();
                activity.emptyHint.setVisibility(View.INVISIBLE);
                activity.addressList.setVisibility(View.VISIBLE);
                activity.defaultLayout.setVisibility(View.VISIBLE);
                activity.addLayout.setVisibility(View.VISIBLE);
                // Passing true makes the adapter remove the first record from addressData's list
                // before the loop below reads it. addressIds therefore never holds that record,
                // and the size-0 check below sees the count after the removal.
                activity.adapter = new AddressListAdapter(activity,
                    activity.addressData.getAddresses(), true);
                activity.addressList.setAdapter(activity.adapter);
                activity.adapter.notifyDataSetChanged();
                int size = activity.addressData.getAddresses().size();
                for (int i = 0; i < size; i++) {
                    String addressNo = activity.addressData.getAddresses().get(i).get("addressNo")
                        .getString();
                    activity.addressIds.add(addressNo);
                }

                // With no addresses left, offers through the locationPicker dialog to go and set
                // one up.
                if (activity.addressData.getAddresses().size() == 0) {
                    DialogHelper
                        .showDialogWithButtons(activity, activity.locationPicker, activity
                            .getResources().getString(R.string.dialog_tips_title),
                            "您尚未维护送货地址，现在去设置？", "确定", "取消");
                }
                break;

            case 4102:
                activity.hideLoadingOverlay();
                // msg.obj carries the deleted address number; String.valueOf turns a null obj into
                // the text "null", which the emptiness check below does not treat as empty.
                String deleteAddressId = String.valueOf(msg.obj);
                LogUtil.logMessage3(this, "deleteAddressId===========>" + deleteAddressId);
                LogUtil.logMessage3(this, "mAddressId===========>" + activity.addressId);
                LogUtil.logMessage3(this, "mAddressId====addressNoList=======>"
                    + activity.addressIds.get(activity.getSelectedIndex()));
                if (!TextUtils.isEmpty(deleteAddressId)) {
                    // 需要删除已选择地址
                    if ((activity.addressId != null && activity.addressId.equals(deleteAddressId))
                        || EnvConfig.getInstance().getStringPreference("addressId", "")
                            .equals(deleteAddressId)) {
                        activity.selectMode = true;
                        EnvConfig.getInstance().putStringPreference("addressId", "");

                    }
                    activity.removeAddress(deleteAddressId);
                }
                // Removes from addressIds and from the data list at the same index whether or not
                // the id check above ran, so the two lists stay aligned.
                activity.addressIds.remove(activity.getSelectedIndex());
                activity.addressData.getAddresses().remove(activity.getSelectedIndex());
                activity.adapter.notifyDataSetChanged();
                activity.showToast("删除地址成功.");
                break;
            case 1:
                activity.emptyHint.setVisibility(View.INVISIBLE);
                activity.hideLoadingOverlay();
                break;
            case 291:
                activity.finish();
                LogUtil.logMessage3(this, "MSG_JUMPACTIVITY finish");
                break;
            case 4103:
                activity.hideLoadingOverlay();

                activity.showToast("删除地址失败.");
                break;
            case 269:
                activity.hideLoadingOverlay();
                AccountUtils.syncAccount(activity, activity.handler);
                break;
            // An empty list from the server shows a toast and makes the empty hint visible, which
            // cases 0 and 1 hide.
            case 10:
                activity.hideLoadingOverlay();
                Toast.makeText(activity, "地址列表返回为空！", Toast.LENGTH_SHORT).show();
                activity.emptyHint.setVisibility(View.VISIBLE);
                break;
            // Cases 4104 and 2 end the same way: hide the overlay and show the login timeout
            // message.
            case 4104:
                activity.hideLoadingOverlay();
                activity.showToastRes(R.string.msg_login_timeout);
                break;
            case 2:
                activity.hideLoadingOverlay();
                activity.showToastRes(R.string.msg_login_timeout);
                break;
        }
    }
}
