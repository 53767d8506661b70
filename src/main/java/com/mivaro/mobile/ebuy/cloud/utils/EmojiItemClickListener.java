/*
 * Handles taps on emoji grid cells. A delete cell sends a delete key event to the EditText; any
 * other cell inserts its emoji text at the cursor. EmojiPagerSetup shares one instance across all
 * five grids, and the last grid is recognised by its "gView5" tag.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.xml.XmlParser;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    private Context context;
    private EditText editText;

    private Resources resources;

    public EmojiItemClickListener(Context context, EditText editText) {
        super();
        this.context = context;
        resources = context.getResources();
        this.editText = editText;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each cell view must carry an Integer resource id as its tag. This runs before the
        // position check, so even delete cells need the tag, or unboxing fails.
        int resId = (Integer) view.getTag();
        String gViewTag = (parent.getTag()!=null) ? (String)parent.getTag():"";
        // Position 23 is a delete cell on every grid, and position 21 is one only on the grid
        // tagged "gView5". With 8 columns, these are the last cell and the sixth cell of the third
        // row.
        if (position == 23 || (gViewTag.equals("gView5") && position==21)) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(editText.getText());

            int cursor = editText.getSelectionStart();
            Drawable drawable = resources.getDrawable(resId);
            drawable.setBounds(0, 0, 35, 35);

            String umsName = MessageSender.getUmsName(resId, context);
            String text = MessageSender.decodeEmoji(umsName);
            XmlParser.insertLargeEmoticon(builder, cursor, text, umsName, context);
            // setText replaces the whole content, so the cursor is set afterwards to just past the
            // insert. For example, cursor 4 and a text of length 6 give selection 10.
            editText.setText(builder);
            editText.setSelection(cursor + text.length());
        }

    }
}
