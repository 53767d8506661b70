/*
 * Handles taps in an emoticon grid under a chat input box. In modes 1 and 4, certain cells act as
 * a delete key and the rest insert an emoticon at the cursor. Mode 1 looks up the tag index
 * through MessageSender as a large emoticon, and mode 4 through XmlParser's emoticon names. The
 * edited text is written back to the ChatFaceView's shared input field, and the cursor moves past
 * the insertion.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.xml.XmlParser;

class ChatFaceGridClickListener implements AdapterView.OnItemClickListener
    {
    final ChatFaceView chatFaceView;
        private int mode;
        private int pageType;

        ChatFaceGridClickListener(ChatFaceView chatFaceView, int mode, int pageType)
        {
        this.chatFaceView = chatFaceView;
            this.mode = mode;
            this.pageType = pageType;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (mode == 1 || mode == 4)
            {
                // delete button cell
                if ((pageType == 5 || pageType == 3) && position == 21 || position == 23)
                {
                    // A DEL key-down dispatched to the input acts like pressing backspace, so the
                    // field's own deletion rules apply.
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    chatFaceView.inputEdit.dispatchKeyEvent(event);
                    return;
                }
            }
            // The cell's tag must be an Integer; a missing or differently typed tag fails here.
            int index = (Integer) view.getTag();
            SpannableStringBuilder content = new SpannableStringBuilder(chatFaceView.inputEdit.getText());
            int selectionStart = chatFaceView.inputEdit.getSelectionStart();
            // Stays 0 for modes other than 1 and 4, so the text is written back unchanged and the
            // cursor stays where it was.
            int len = 0;
            if (mode == 1)
            {
                String ums = MessageSender.getUmsName(index, chatFaceView.getContext());
                String decodeEmoji = MessageSender.decodeEmoji(ums);
                len = decodeEmoji.length();
                XmlParser.insertLargeEmoticon(content, selectionStart, decodeEmoji, ums, chatFaceView.context);
            } else if (mode == 4)
            {
                String emoticonName = XmlParser.getInstance().getEmoticonName(index);
                if (TextUtils.isEmpty(emoticonName))
                    return;
                len = emoticonName.length();
                XmlParser.getInstance().insertEmoticon(content, selectionStart, emoticonName, chatFaceView.context);
            }
            chatFaceView.inputEdit.setText(content);
            // Places the cursor just after the insertion: with the cursor at 3 and a 4-character
            // name, it ends at 7.
            chatFaceView.inputEdit.setSelection(selectionStart + len);
        }
    }
