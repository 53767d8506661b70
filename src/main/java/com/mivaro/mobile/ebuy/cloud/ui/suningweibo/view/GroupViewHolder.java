/*
 * Holds a group title TextView, stored as a view's tag.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view;

import android.widget.TextView;

/**
 * 标题状态view
 * 
 */
 public class GroupViewHolder {
    public TextView titleView;  
}
