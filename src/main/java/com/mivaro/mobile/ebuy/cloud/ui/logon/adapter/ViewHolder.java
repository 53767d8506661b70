/*
 * Caches a login-history row's name text and delete button. The holder is stored as the row's tag
 * so that recycled rows skip findViewById.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final LoginHistoryAdapter adapter;

    TextView nameText;
    ImageView deleteButton;

    ViewHolder (LoginHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
