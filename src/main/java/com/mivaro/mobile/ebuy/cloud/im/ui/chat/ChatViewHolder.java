/*
 * Holds the views of one chat layout entry, namely a container, send and more buttons, an image
 * and a tab layout, so they are looked up once and reused; it has no behavior of its own.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.cloud.widget.TabLayout;

/* 视角职责：视图对象的持有类 */
public class ChatViewHolder {
    public RelativeLayout containerLayout;
    public Button sendButton;
    public Button moreButton;
    public ImageView imageView;
    public TabLayout tabLayout;
}
