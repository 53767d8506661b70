package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.xml.EmoticonManager;
import com.mivaro.mobile.sdk.msgsend.MessageSendManager;

    /**
     * Sends the tapped emoticon at once as a chat message. The cell tag is an id, looked up in
     * EmoticonManager's id-to-name map, and the resulting name becomes the message body. The
     * message is sent through MessageSendManager with the ChatFaceView's session and clickable
     * state.
     */
    public class ChatFaceItemClickListener implements AdapterView.OnItemClickListener
    {
        private int faceType;
        final ChatFaceView chatFaceView;

        public ChatFaceItemClickListener(ChatFaceView chatFaceView, int faceType)
        {
                this.chatFaceView = chatFaceView;
            this.faceType = faceType;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Converting with String.valueOf and then parseInt accepts either an Integer tag or a
            // numeric String tag; any other tag throws NumberFormatException.
            int idToName = Integer.parseInt(String.valueOf(view.getTag()));
            String emojiName = EmoticonManager.getInstance().getIdToName().get(idToName);
            long currentTimeMillis = System.currentTimeMillis();
            // ignore clicks within 800 ms of the last send
            if (currentTimeMillis - chatFaceView.lastTime < 800L)
                return;
            // The timestamp is stored before the name is checked, so an unknown id still starts a
            // new 800 ms window. EmotionItemClickListener uses the same lastTime field.
            chatFaceView.lastTime = currentTimeMillis;
            if (!TextUtils.isEmpty(emojiName))
            {
                Messages messages = new Messages();
                messages.setMsgBody(emojiName);
                if (faceType == 2)
                    messages.setContentType(7);
                else
                    messages.setContentType(8);
                MessageSendManager.getInstance().send(messages,chatFaceView.session, chatFaceView.clickable);
            }
        }    
    }
