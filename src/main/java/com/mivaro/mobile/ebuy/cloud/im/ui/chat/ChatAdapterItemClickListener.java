/*
 * On click, tells the adapter's listener to refresh and then asks the adapter to start friend
 * verification for the text bound when this listener was built.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

/*
视角职责：聊天适配器项目点击监听
1. 通知监听方并发起好友验证请求
*/
class ChatAdapterItemClickListener implements View.OnClickListener {
    
    final ChatAdapter adapter;
    /**
     * Captured once, so every click passes the same value to requestFriendVerify.
     */
    private final String text;

    ChatAdapterItemClickListener(ChatAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onRefresh();
        adapter.requestFriendVerify(text);
    }
}
