/*
 * Downloads imgUrl into the dialog's thumbnail off the calling thread, then posts code 328 so
 * ShareHandler sends the Yixin webpage share.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import com.mivaro.mobile.ebuy.cloud.utils.image.http.HttpBitmapLoader;

class YixinShareThread extends Thread {
    final ShareDialog dialog;

    YixinShareThread(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.setThumbnail(HttpBitmapLoader.downloadBitmap(dialog.context, dialog.imgUrl));
        dialog.handler.obtainMessage(328).sendToTarget();
    }
}
