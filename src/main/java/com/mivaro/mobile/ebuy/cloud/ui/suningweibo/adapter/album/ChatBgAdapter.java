/*
 * Shows each string of the given list in the platform's one-line list row.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.adapter.album;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One text row per way of choosing the chat background.
 */
public class ChatBgAdapter extends ArrayAdapter<String> {

    /**
     * ArrayAdapter works on the list it is given, so changes to it show after
     * notifyDataSetChanged.
     */
    public ChatBgAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
