/*
 * Hides the loading overlay for each result message from the address requests, then acts on its
 * code. Code 0 takes an AddressListBean from msg.obj, stores its list in the activity and rebuilds
 * the adapter. The other codes show toasts, attach the footer and adapter, or remove a deleted
 * row. The handler reads and writes the activity's fields directly, so those fields are state
 * shared by both classes.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.ui.me.model.AddressListBean;

class AddressListHandler extends Handler {

    final MeAddressListActivity activity;

    AddressListHandler(MeAddressListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final android.os.Message msg) {
        // Hidden before the switch, so every message ends the loading state, even a code that
        // falls through to default.
        activity.hideLoadingOverlay();
        switch (msg.what) {
            //正常数据
            case 0:
                // msg.obj must be an AddressListBean for code 0, or the cast throws
                // ClassCastException.
                AddressListBean result = (AddressListBean) msg.obj;
                // The list is stored in the activity before initAdapter is called.
                activity.addresses = result.mList;
                activity.initAdapter();
                break;
            //数据错误
            case 1:
                activity.showToast((CharSequence) "数据错误");
                break;
            case 2:
                activity.showToastRes(2131361961);
                break;
            case 3:
                activity.addFooterView();
                activity.addressListView.setAdapter(activity.addressAdapter);
                break;
            //没有登录
            case 269:
                activity.showToast((CharSequence) "账号木有登录");
                break;
            case 4102:
                // Removes the entry at deletePosition, so that index must still match the row
                // the delete was issued for when this message arrives.
                activity.addresses.remove(activity.deletePosition);
                // The adapter copies the list it is given into its own list, so the row removed
                // from the activity's list disappears from the view only after this call.
                activity.addressAdapter.setAddresses(activity.addresses);
                activity.showToast((CharSequence) "删除地址成功.");
                break;
            case 4103:
                activity.showToast((CharSequence) "删除地址失败.");
                break;
            case 4104:
                activity.showToastRes(2131362474);
                break;
            default:
                break;
        }
    }
    
}
