/*
 * Sends a sticker from an emotion packet as a chat message when a grid cell is tapped. The local,
 * icon and remote paths are fixed per listener. The tapped cell's Emotion tag supplies the icon
 * name and the word, and content type 7 is used.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.im.model.Emotion;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.sdk.msgsend.MessageSendManager;

public class EmotionItemClickListener implements AdapterView.OnItemClickListener {
    private String localPath,iconLocalPath, remotePath;
    final ChatFaceView chatFaceView;
    public EmotionItemClickListener(ChatFaceView chatFaceView,String localPath,String iconLocalPath, String remotePath) {
        this.chatFaceView = chatFaceView;
        this.localPath = localPath;
        this.iconLocalPath = iconLocalPath;
        this.remotePath = remotePath;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Emotion emotion = (Emotion) view.getTag();
        // Uses the lastTime field on ChatFaceView, which ChatFaceItemClickListener also uses, so
        // sends from both listeners share one 800 ms window.
        long currentTimeMillis = System.currentTimeMillis();
        // ignore clicks within 800 ms of the last send
        if (currentTimeMillis - chatFaceView.lastTime < 800L)
            return;
        chatFaceView.lastTime = currentTimeMillis;
        Messages msg = new Messages();
        msg.setIconLocalPath(iconLocalPath);
        msg.setLocalPath(localPath);
        msg.setRemotePath(remotePath);
        // For "packs/12/smile.gif" the icon remote path becomes "smile". A name with no dot after
        // its last slash throws StringIndexOutOfBoundsException.
        String source = emotion.getEmojiFileName();
        // file name without directory and extension
        msg.setIconRemotePath(source.substring(source.lastIndexOf("/")+1,source.lastIndexOf(".")));
        msg.setContentType(7);
        msg.setEmotionWord(emotion.getEmotionName());
        MessageSendManager.getInstance().send(msg,chatFaceView.session, chatFaceView.clickable);
    }
}
