/*
 * A second dialog button handler whose click likewise does nothing beyond the dialog's own default
 * handling.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.DialogInterface;

class HeadViewDialogListenerAlt implements DialogInterface.OnClickListener {
    final IMSessionListHeadView headView;
    HeadViewDialogListenerAlt(IMSessionListHeadView headView) {
        this.headView = headView;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
