/*
 * Closes the adapter's verification dialog on click without sending anything, so any view it is
 * attached to acts as a cancel control.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

/*
视角职责：聊天适配器点击监听
1. 处理验证对话框取消逻辑
*/
class ChatAdapterClickListener implements View.OnClickListener {
    
    final ChatAdapter adapter;

    ChatAdapterClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.dismissVerifyDialog();
    }
}
