/*
 * Watches the chat input box through three callbacks that share state in fields. beforeTextChanged
 * records the old length and the character before the edit. onTextChanged marks deletions,
 * refreshes the send button and, while an emoji conversion is pending, rebuilds the text as emoji
 * spans. afterTextChanged, in sessions of type 2 only, offers member selection when a typed "@"
 * ends the text. Android calls these in that order for each edit, and the shared previousLength
 * and isDeleting rely on that order.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.text.Editable;
import android.text.TextWatcher;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.xml.XmlParser;

/*
视角职责：输入框变化监听
1. 监听输入文本变化
2. 处理@符号逻辑
3. 处理表情符号
*/
class ChatInputWatcher implements TextWatcher {
    
    final ChatActivity activity;
    /**
     * Length of the text before the current edit, written in beforeTextChanged and compared in the
     * two later callbacks.
     */
    private int previousLength;
    /**
     * True when the current edit made the text shorter.
     */
    private boolean isDeleting;

    ChatInputWatcher(ChatActivity activity) {
        this.activity = activity;
        this.previousLength = 0;
        this.isDeleting = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int currentLength = s.length();
        
        // 会话类型为2时处理@逻辑
        if (activity.session.getSessionType() == 2) {
            activity.removeMatchedFlag(s.toString());
            
            // Deleting back to an "@" never opens member selection.
            if (!isDeleting) {
                if (!activity.suppressAt) {
                    // Example: typing "@" after "hi" gives "hi@" with length 3, and
                    // maybeSelectMembers receives "i", the last character before the edit.
                    if (currentLength > 0 && 
                        "@".equals(s.subSequence(currentLength - 1, currentLength).toString())) {
                        activity.maybeSelectMembers(activity.lastInputChar.toString());
                    }
                } else {
                    // With suppressAt set, the "@" must be newly added to non-empty text; an "@"
                    // typed as the first character, or one present without growth, is ignored.
                    if (currentLength > previousLength && previousLength > 0 && 
                        "@".equals(s.subSequence(currentLength - 1, currentLength).toString())) {
                        activity.maybeSelectMembers(activity.lastInputChar.toString());
                    }
                }
            }
            // Suppression therefore lasts for only one edit in type-2 sessions.
            activity.suppressAt = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
        // Needs at least two characters: for "a" the stored value is empty, and for "ab" it is
        // "b".
        if (previousLength - 1 > 0) {
            activity.lastInputChar = s.subSequence(previousLength - 1, previousLength);
        } else {
            activity.lastInputChar = "";
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isDeleting = s.length() - previousLength < 0;
        activity.updateSendButton(s.toString());
        
        String content = s.toString();
        int currentLength = content.length();
        
        // emojiPending is set by a long press, and the conversion runs only once a single change
        // grows the text by two or more characters.
        if (activity.emojiPending) {
            if (currentLength - previousLength >= 2) {
                int cursorPosition = activity.inputEdit.getSelectionStart();
                try {
                    // setText fires this watcher again while emojiPending is still true; a
                    // StackOverflowError thrown in that path is logged, and the cursor is still
                    // restored afterward.
                    activity.inputEdit.setText(XmlParser.getInstance().buildEmojiSpannable(content, activity, false));
                } catch (StackOverflowError e) {
                    LogUtil.logMessage(ChatActivity.TAG, "sendContentEdt StackOverflowError");
                }
                
                // Clamps the cursor to the text: a cursor at 12 with a new length of 10 gives
                // selection 10.
                if (cursorPosition > currentLength) {
                    activity.inputEdit.setSelection(currentLength);
                } else {
                    activity.inputEdit.setSelection(cursorPosition);
                }
                activity.emojiPending = false;
            }
            
            // The counter rises on every change while pending, so after the third change the flag
            // clears even if no conversion ran.
            activity.emojiCounter++;
            if (activity.emojiCounter > 2) {
                activity.emojiPending = false;
            }
        }
    }
}
