/*
 * Renders one text chat message as a bubble. init inflates the layout and finds the text view.
 * bind styles the bubble by sender, fills it with emoji-converted text, adds link spans, and
 * stores the message and adapter. onLongClick reads that stored pair to open the message action
 * dialog, so bind must have run before a long press.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatAdapter;
import com.mivaro.mobile.ebuy.cloud.im.widget.MegafonURLSpan;
import com.mivaro.mobile.ebuy.cloud.im.widget.TextStyleHelper;
import com.mivaro.mobile.ebuy.cloud.utils.file.MessageUtils;
import com.mivaro.mobile.ebuy.cloud.widget.dialog.MessageActionDialog;

public class ChatTextView extends LinearLayout implements OnLongClickListener {
    private Context context;
    private Messages message;
    private ChatAdapter adapter;
    private TextView contentView;
    public ChatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatTextView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.im_chart_text, this,true);
        contentView = (TextView) findViewById(R.id.msg_textview);
        
    }

    /**
     * Returns early on a null message, leaving the previous content in place. adapter must be
     * non-null because its session builds the spannable, and the message body must be non-null for
     * toString. isDetailChat is not read here.
     */
    public void bind(Messages message, ChatAdapter adapter, boolean isSelf, boolean isDetailChat) {
        if (message == null) {
            return;
        }
        if (isSelf) {
            setBackgroundResource(R.drawable.im_bg_chat);// 设置聊天气泡的背景

            contentView.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
        } else {
            setBackgroundResource(R.drawable.im_bg_chat_gray);

            contentView.setTextColor(context.getResources().getColor(R.color.color_161616));
        }
        CharSequence bodyText = message.getMsgBody();
        SpannableStringBuilder ssb = adapter.getSession().buildEmojiSpannable(
                bodyText.toString(), context, false);
        contentView.setText(ssb);
        // Content types 0 and 16 pass different pattern arguments to the link helper; any other
        // type shows the text without added links.
        switch (message.getContentType()) {
            case 0:
                TextStyleHelper.addLinks(contentView, 5);// 匹配正则
                break;
            case 16:
                TextStyleHelper.addLinks(contentView, 17);
                break;
        }
        this.message = message;
        this.adapter = adapter;
        setOnLongClickListener(this);//长按
        contentView.setOnLongClickListener(this);
        // The long-click listener calls above mark both views long-clickable, so a long press
        // still works while the bubble itself is not clickable for taps.
        setClickable(false);
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.msg_textview) {//如果长按的是内容
            MegafonURLSpan.clickDisabled = true;// 通知链接跨度本次为长按
            // Rebinding the stored message reapplies the text and link spans after the press; the
            // sender side is recomputed from the message.
            bind(message, adapter,MessageUtils.isSelfMessage(message), false);
        }
        new MessageActionDialog(context, message, adapter).show();//弹出动作菜单栏

        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
