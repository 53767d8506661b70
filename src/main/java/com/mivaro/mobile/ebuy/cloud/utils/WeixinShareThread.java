/*
 * Downloads imgUrl into the dialog's thumbnail off the calling thread, then posts code 327 with
 * the timeline flag so ShareHandler sends the Weixin webpage share.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import com.mivaro.mobile.ebuy.cloud.utils.image.http.HttpBitmapLoader;

class WeixinShareThread extends Thread {
    final ShareDialog dialog;
    private final boolean timeline;

    WeixinShareThread(ShareDialog dialog, boolean inPyq) {
        this.dialog = dialog;
        this.timeline = inPyq;
    }

    @Override
    public void run() {
        dialog.setThumbnail(HttpBitmapLoader.downloadBitmap(dialog.context, dialog.imgUrl));
        dialog.handler.obtainMessage(327, timeline).sendToTarget();
    }
}
