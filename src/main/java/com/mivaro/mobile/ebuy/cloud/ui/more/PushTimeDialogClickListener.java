/*
 * Shared button listener for PushTimeDialog that dispatches on view id; cancel and confirm both
 * just dismiss the dialog, and any other id is ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * 推送通知 设置免打扰 对话框 监听
 */
class PushTimeDialogClickListener implements View.OnClickListener {
    final PushTimeDialog  dialog;

    PushTimeDialogClickListener(
            final PushTimeDialog this_0) {
        this.dialog = this_0;
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_cancel: // 点击取消按钮
                dialog.dismiss();
                break;
            // Confirm stores nothing; the hours read in onCreate are not written back here.
            case R.id.bt_ok: // 点击确定按钮

                // 关闭Dialog
                dialog.dismiss();
                break;
        }
    }
}
