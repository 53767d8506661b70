/*
 * A dialog button handler whose click does nothing beyond the dialog's own default handling.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.DialogInterface;

class HeadViewDialogListener implements DialogInterface.OnClickListener {
    final IMSessionListHeadView headView;
    HeadViewDialogListener(IMSessionListHeadView headView) {
        this.headView = headView;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
