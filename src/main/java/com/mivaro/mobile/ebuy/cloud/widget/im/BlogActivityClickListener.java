/*
 * Opens a web screen for a chat message that carries a link: on click it copies the message's
 * fields into a BlogActivityBean and starts UnifyWebView with that bean as an extra.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatInfo;
import com.mivaro.mobile.ebuy.cloud.ui.me.UnifyWebView;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogActivityBean;

class BlogActivityClickListener implements View.OnClickListener
{
    final ChatCommonView chatView;
    
    private ChatInfo blogInfo;

    public BlogActivityClickListener(ChatCommonView cmView, ChatInfo info)
    {
        chatView = cmView;
        blogInfo = info;
    }

    @Override
    public void onClick(View v)
    {

        // When the message has no URL, the click does nothing: no bean is built and no screen
        // opens.
        if (!TextUtils.isEmpty(blogInfo.getUrl()))
        {
            BlogActivityBean wBean = new BlogActivityBean();
            wBean.setActivityType(blogInfo.getContent());
            wBean.setActivityUrl(blogInfo.getUrl());
            // 活动图片
            wBean.setActivityImgUrl(blogInfo.getTitle());
            // 活动标题
            wBean.setActivityTitle(blogInfo.getImageUrl());
            wBean.setExpand1(blogInfo.getSender());
            wBean.setExpand2(blogInfo.getTime());
            wBean.setExpand3(blogInfo.getExtra());
            wBean.setShareType(blogInfo.getType());
            Intent intent = new Intent(chatView.context, UnifyWebView.class);
            // The bean travels under the key "WeiBoActivityBean", so whatever reads it must use
            // the same key.
            intent.putExtra("WeiBoActivityBean", wBean);
            chatView.context.startActivity(intent);
        }

    }
}
