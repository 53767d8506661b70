/*
 * On a long press of a delete cell, sends a single delete key event; long presses on other cells
 * are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

class EmojiItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private EditText editText;

    public EmojiItemLongClickListener(EditText editText) {
        super();
        this.editText = editText;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        String gViewTag = (parent.getTag()!=null) ? (String)parent.getTag():"";
        if (position == 23 || (gViewTag.equals("gView5") && position==21)) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
        // Returning true for every position consumes the long press, so the item click is not also
        // delivered.
        return true;
    }
}
