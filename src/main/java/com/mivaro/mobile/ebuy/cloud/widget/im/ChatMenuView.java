/*
 * Inflates the chat input bar and gives its controls to callers. getViewHolder copies five of the
 * views into a fresh ChatViewHolder on every call. setModeIcon swaps the mode button's drawable,
 * and setClickListeners wires one shared listener to the bar's buttons and icons.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatViewHolder;
import com.mivaro.mobile.ebuy.cloud.widget.TabLayout;

public class ChatMenuView extends LinearLayout {

    private static final String TAG = ChatMenuView.class.getSimpleName();

    private Context context;

    private Button sendButton;
    private ImageView modeIcon, attachIcon, faceIcon;
    private EditText inputEdit;
    private RelativeLayout panelLayout;
    private TabLayout tabLayout;
    private Button rightButton;

    public ChatMenuView(Context context) {
        super(context);
        initView(context);
    }

    public ChatMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_menu_layout, this, true);
        this.sendButton = (Button) findViewById(R.id.send_msg);
        this.modeIcon = (ImageView) findViewById(R.id.msg_to_type);
        this.inputEdit = (EditText) findViewById(R.id.input_edittext);
        this.attachIcon = (ImageView) findViewById(R.id.bq_imageview);
        this.rightButton = (Button) findViewById(R.id.send_msg_jiahao);
        this.faceIcon = (ImageView) findViewById(R.id.change_chat_type);
        this.tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        this.panelLayout = (RelativeLayout) findViewById(R.id.panel_layout);
    }

    /**
     * Each call creates a new holder. The input field, the mode icon and attachIcon are not part
     * of it.
     */
    public ChatViewHolder getViewHolder() {
        ChatViewHolder holder = new ChatViewHolder();
        holder.moreButton = rightButton;
        holder.imageView = faceIcon;
        holder.sendButton = sendButton;
        holder.tabLayout = tabLayout;
        holder.containerLayout = panelLayout;

        return holder;
    }

    /**
     * Mode 1 shows the keyboard drawable; every other value, including 0 or a negative number,
     * shows the speak drawable.
     */
    public void setModeIcon(int mode) {
        if (mode == 1) {
            modeIcon.setImageResource(R.drawable.chat_menu_keyboard_icon);
        } else {
            modeIcon.setImageResource(R.drawable.chat_menu_speak_icon);
        }
    }

    /**
     * With isDoctor false nothing is attached, so the five controls keep whatever listeners they
     * already had. With true, all five share one listener, which must tell them apart by the view
     * it receives.
     */
    public void setClickListeners(boolean isDoctor, View.OnClickListener listener) {
        if(isDoctor) {
            sendButton.setOnClickListener(listener);
            modeIcon.setOnClickListener(listener);
            attachIcon.setOnClickListener(listener);
            rightButton.setOnClickListener(listener);
            faceIcon.setOnClickListener(listener);
        }
    }
}
