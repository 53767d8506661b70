/*
 * Confirm-button listener that first re-enables the family activity's items, then calls
 * downloadApp with the stored path and file name only when external storage is mounted; otherwise
 * it shows a toast and downloads nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.content.DialogInterface;
import android.os.Environment;

class StorageConfirmListener implements DialogInterface.OnClickListener {
    final SuningFamilyActivity activity;

    private final String path;

    private final String fileName;
    /**
     * 对话框确定按钮点击监听构造函数
     * 
     */
    StorageConfirmListener(final SuningFamilyActivity activity, final String path, final String fileName) {
        this.activity = activity;
        this.path = path;
        this.fileName = fileName;
    }

    /**
     * enableItems runs before the storage check, so the list is usable again whichever branch
     * follows; the which argument is not read.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // 打开条目
        activity.enableItems();

        // 判断外部存储设备是否有效
        if (Environment.getExternalStorageState()

                .equals(Environment.MEDIA_MOUNTED)) {
            
            // 从网络下载Apk
            activity.downloadApp(activity,path, fileName);

        } else {

            // 提示无法下载
            activity.showToastRes(2131362743);
        }
    }
}
