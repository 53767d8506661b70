/*
 * An EditText that refuses the paste action from its text context menu and passes every other menu
 * item to the default handling.
 */
package com.mivaro.mobile.paysdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasteUnableEdittext extends EditText {

    public PasteUnableEdittext(Context context) {
        super(context);
    }

    public PasteUnableEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {

        System.out.println("id:" + id);
        // Returning false reports the item as not handled, so clipboard text is never inserted.
        if (id == android.R.id.paste) {
            return false;
        }
        return super.onTextContextMenuItem(id);
    }

}
