/*
 * Finishes a share on the handler's thread after a helper thread has stored the downloaded
 * thumbnail, choosing the target by message code.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.os.Handler;
import android.os.Message;

class ShareHandler extends Handler {
    final ShareDialog dialog;

    ShareHandler(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 327:
                // For code 327 the message object is the timeline flag, unboxed from Boolean; the
                // other codes carry no object.
                dialog.shareWeixinWebpage(dialog.getThumbnail(), dialog.content, dialog.shareTitle, (boolean) msg.obj);
                break;
            case 328:
                dialog.shareYixinWebpage(dialog.getThumbnail(), dialog.content, dialog.shareTitle);
                break;
            case 329:
                dialog.shareImageToApp("com.tencent.wblog",dialog.getThumbnail(),dialog.content);
                break;
            case 336:
                dialog.shareImageToApp("com.sina.weibo",dialog.getThumbnail(),dialog.content);
                break;
        }
    }
}
