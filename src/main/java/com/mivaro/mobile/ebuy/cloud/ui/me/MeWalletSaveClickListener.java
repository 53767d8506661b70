/*
 * Dialog confirm listener that calls downloadFile with its stored path and name, but only when
 * external storage is mounted. Otherwise it shows the me_save_success_toast string and downloads
 * nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.DialogInterface;
import android.os.Environment;

import com.mivaro.mobile.ebuy.cloud.R;

class MeWalletSaveClickListener implements android.content.DialogInterface.OnClickListener {
    final MeWalletActivity activity;
    private final String filePath;
    private final String fileName;

    MeWalletSaveClickListener(MeWalletActivity activity, String filePath, String fileName) {
        this.activity = activity;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The literal matches the state string that Environment.MEDIA_MOUNTED holds.
        boolean sdCardExist = Environment.getExternalStorageState().equals("mounted");
        if (sdCardExist) {
        	activity.downloadFile(activity, filePath, fileName);
        } else {
        	activity.showToastRes(R.string.me_save_success_toast);
        }
    }
}
