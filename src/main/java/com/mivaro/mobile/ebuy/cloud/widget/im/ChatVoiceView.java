/*
 * Shows a voice chat message as a bubble whose width grows with the clip length, with a play-state
 * icon and an unread marker. initViews inflates the incoming or own layout and must run before
 * bind. bind sizes the bubble, shows whether VoicePlayer is currently playing this message, and
 * queues unread incoming clips whose file exists in the adapter's chatItems list. onClick starts
 * or stops playback through VoicePlayer, handing the message to MessageSender when the local path
 * is empty or the file is missing or empty. onLongClick stops playback and opens the message
 * action dialog. The adapter's chatItems list and releaseResources are shared state used
 * throughout.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.chat.VoicePlayer;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatAdapter;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.MessageItem;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.file.MessageUtils;
import com.mivaro.mobile.ebuy.cloud.widget.dialog.MessageActionDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChatVoiceView extends LinearLayout implements OnClickListener, OnLongClickListener {
    private Context context;
    private Messages message;
    /**
     * Bar whose width bind sets from the clip duration.
     */
    private View lengthBar;
    private ImageView voiceIcon;
    private TextView statusText;
    private TextView durationText;
    /**
     * Marker for incoming clips: shows a download image while the file is missing and a dot while
     * the clip is unread.
     */
    private ImageView unreadDot;
    private ChatAdapter adapter;
    private RelativeLayout bubbleLayout;

    /**
     * Takes a View visibility constant; durationText must already have been set by initViews.
     */
    public void setDurationVisibility(int visiable) {
        this.durationText.setVisibility(visiable);
    }

    /**
     * Keeps adapter.chatItems free of duplicate message ids and ordered by time at its ends. An
     * item newer than the last entry is appended, and anything else goes to the front. For
     * example, if the last entry has time 1000, an item at 1200 is appended and one at 900 is
     * inserted at index 0. Only the last entry's time is compared.
     */
    private void addToPlayList(MessageItem item) {
        int count = adapter.chatItems.size();
        if (count == 0) {
            adapter.chatItems.add(item);
            return;
        }
        for (int i = 0; i < adapter.chatItems.size(); i++) {
            if (adapter.chatItems.get(i).message.getId()
                    .equals(item.message.getId())) {
                return;
            }
        }
        long latestID = adapter.chatItems.get(count - 1).message.getTime();
        if (item.message.getTime() > latestID) {
            adapter.chatItems.add(item);
        }
        else {
            adapter.chatItems.add(0, item);
        }
    }

    public ChatVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ChatVoiceView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns the byte count reported by available() on a fresh stream, which onClick treats as an
     * empty download when it is 0. A missing file yields 0, and an empty file is created at that
     * path. Any exception is printed and also yields 0.
     */
    public long getFileLength(File file) {
        long length = 0;
        FileInputStream fis = null;
        try {
            if (file.exists()) {
                fis = new FileInputStream(file);
                length = fis.available();
            }
            else {
                file.createNewFile();
                System.out.println("文件不存在");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (fis != null) {
                try {
                    fis.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return length;
    }

    /**
     * 绑定语音消息并设置显示
     */
    public void bind(Messages message, ChatAdapter adapter, boolean isSelf,
            boolean isDetailChat) {
        // Returns early on a null message, leaving the view as it was. Click and long-click
        // listeners are attached only in the detail chat.
        if (message == null) {
            return;
        }
        // The bubble width in dp is 67 + (duration - 1) * 2, capped at 187. A 10-second clip gives
        // 85 dp, any clip from 61 seconds on stays at 187 dp, and a duration of 0 gives 65 dp.
        final int BASE_WIDTH = 67;// 基准背景宽度
        final int STEP = 2;// 每一递进，背景延长2dp
        ViewGroup.MarginLayoutParams voiceIconParams = (ViewGroup.MarginLayoutParams) voiceIcon
                .getLayoutParams();
        // A 16-pixel margin goes on the icon's left for own messages and on its right for other
        // people's messages; the other three margins are kept.
        if (isSelf) {
            bubbleLayout.setBackgroundResource(R.drawable.im_bg_chat);
            voiceIconParams.setMargins(16, voiceIconParams.topMargin,
                    voiceIconParams.rightMargin, voiceIconParams.bottomMargin);
        }
        else {
            bubbleLayout.setBackgroundResource(R.drawable.im_bg_chat_gray);
            voiceIconParams.setMargins(voiceIconParams.leftMargin,
                    voiceIconParams.topMargin, 16, voiceIconParams.bottomMargin);
        }
        this.message = message;
        this.adapter = adapter;
        voiceIcon.setTag(message.getId());// 语音Tag
        voiceIcon.setLayoutParams(voiceIconParams);
        String playingID = VoicePlayer.getInstance().getPlayingId();
        // If VoicePlayer is already playing this message, the rebound icon gets the frame
        // animation. The player is then handed this icon and its animation, replacing those from
        // an earlier binding, so a reused row keeps animating.
        if (!TextUtils.isEmpty(playingID) && playingID.equals(message.getId())) {
            voiceIcon
                    .setBackgroundResource(isSelf ? R.anim.frame_playing_voice_self
                            : R.anim.frame_playing_voice);// 根据是否播放,设置
            AnimationDrawable animationDrawable = (AnimationDrawable) voiceIcon
                    .getBackground();
            VoicePlayer.getInstance().setPlayingView(voiceIcon);
            VoicePlayer.getInstance().setAnimation(animationDrawable);
            animationDrawable.start();
        }
        else {
            voiceIcon
                    .setBackgroundResource(isSelf ? R.drawable.im_self_voice_gray
                            : R.drawable.im_voice_gray);
        }
        this.durationText.setVisibility(View.VISIBLE);// 时长
        this.durationText.setText(message.getMediaDuration() + "''");
        int duration = message.getMediaDuration();
        ViewGroup.MarginLayoutParams lengthParams = (ViewGroup.MarginLayoutParams) lengthBar.getLayoutParams();// 背景
        int lengthBarWidth = BASE_WIDTH
                + (duration - 1) * STEP;
        lengthBarWidth = lengthBarWidth <= 187 ? lengthBarWidth : 187;// 长度
        lengthParams.width = CommonUtils.dpToPx(context, lengthBarWidth);
        lengthBar.setLayoutParams(lengthParams);
        File songFile = new File(message.getLocalPath());// 判断文件是否存在
        // Only incoming messages show the download image when the local file is missing; own
        // messages take the else branch even without a file.
        if (!songFile.exists() && !isSelf) {
            this.unreadDot.setVisibility(View.VISIBLE);
            unreadDot.setImageResource(R.drawable.sound_download);// 加载下载中...
        }
        else {
            int isRead = message.getIsRead();
            unreadDot.setImageResource(R.drawable.chatfrom_voice_playing);
            // An unread incoming clip shows the dot and is queued in the adapter's playlist. Own
            // messages hide the marker with GONE, while read incoming ones use INVISIBLE, which
            // keeps the marker's space in the layout.
            if (isRead == 0 && !isSelf) {
                this.unreadDot.setVisibility(View.VISIBLE);
                MessageItem item = new MessageItem(message, voiceIcon, unreadDot);
                addToPlayList(item);
            }
            else {
                if (isSelf) {
                    this.unreadDot.setVisibility(View.GONE);// 自己的设置View不可见
                }
                else {
                    this.unreadDot.setVisibility(View.INVISIBLE);
                }
            }
        }
        if (isDetailChat) {
            setOnClickListener(this);
            setOnLongClickListener(this);
        }
    }

    /**
     * Position 0 binds the views of the incoming layout, and any other value binds the own-message
     * layout, whose ids end in _moving. bind and the handlers use these fields, so this must run
     * first.
     */
    public void initViews(int position) {
        MessageDb.getInstance();// 单例获取实例对象
        if (position == 0) {
            LayoutInflater.from(context).inflate(R.layout.im_chat_audio, this,
                    true);
            voiceIcon = (ImageView) findViewById(R.id.chat_item_voice_icon);// 语音View
            durationText = (TextView) findViewById(R.id.chat_item_voice_time);// 时长TextView
            statusText = (TextView) findViewById(R.id.chat_item_voice_status); // 状态TextView
            lengthBar = findViewById(R.id.chat_item_content_bar);
            unreadDot = (ImageView) findViewById(R.id.chat_item_voice_unread_dot);// 已下载或未下载
            bubbleLayout = (RelativeLayout)findViewById(R.id.im_textview_background);
        }
        else {
            LayoutInflater.from(context).inflate(R.layout.im_chat_audio_self,
                    this, true);
            voiceIcon = (ImageView) findViewById(R.id.chat_item_voice_icon_moving);
            durationText = (TextView) findViewById(R.id.chat_item_voice_time_moving);
            statusText = (TextView) findViewById(R.id.chat_item_voice_status_moving);
            lengthBar = findViewById(R.id.chat_item_content_bar_moving);
            unreadDot = (ImageView) findViewById(R.id.chat_item_voice_unread_dot_moving);
            bubbleLayout = (RelativeLayout)findViewById(R.id.im_textview_background_moving);
        }
    }

    @Override
    public void onClick(View v) {
        LogUtil.logMessage2(this, "@onClick.message:" + message);
        // For own messages, the missing-file toast for content type 2 does not end the method; it
        // still goes on to toggle playback of this single clip.
        if (MessageUtils.isSelfMessage(message)) {
            File songFile = new File(message.getLocalPath());
            if (!songFile.exists()
                    && message.getContentType() == 2) {
                Toast.makeText(context, "音频文件不存在！", Toast.LENGTH_SHORT).show();
            }
            String playingID = VoicePlayer.getInstance().getPlayingId();
            // If nothing or a different clip is playing, resources are released first and then a
            // one-item list plays with the own-message animation. Tapping the clip that is playing
            // resets its icon and calls releaseResources.
            if (playingID == null || !playingID.equals(message.getId())) {
                adapter.releaseResources();
                ArrayList<MessageItem> items = new ArrayList<MessageItem>();
                items.add(new MessageItem(message, voiceIcon, unreadDot));
                VoicePlayer.getInstance().play(items, v.getContext(),
                        R.anim.frame_playing_voice_self, 0);
            }
            else {
                voiceIcon.setBackgroundResource(R.drawable.im_self_voice_gray);
                adapter.releaseResources();
            }
            return;
        }
        else {
            // An incoming clip with no local path is handed to MessageSender.runInBackground, and
            // the user is asked to try again; nothing plays on this tap.
            if (TextUtils.isEmpty(message.getLocalPath())) {
                MessageSender.getInstance().runInBackground(message,
                        (Handler) null);
                Toast.makeText(context, "音频正在下载，请稍后再试！", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            File songFile = new File(message.getLocalPath());
            // A missing file, or one whose length reads as 0, is requested again. Toasts appear
            // only for content type 2: a missing file reports the download in progress, and an
            // existing empty file reports it as damaged.
            if (!songFile.exists() || getFileLength(songFile) == 0) {
                MessageSender.getInstance().runInBackground(message,
                        (Handler) null);
                if (message.getContentType() == 2) {
                    if (!songFile.exists()) {
                        Toast.makeText(context, "音频正在下载，请稍后再试！",
                                Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(
                                StorePlusApplication
                                        .getInstance().getApplicationContext(),
                                "音频文件已损坏，请稍后再试！",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else { // 要播放的列表
                String playingID = VoicePlayer.getInstance().getPlayingId();
                LogUtil.logInfo("voice", "playingMsgid ==" + playingID
                        + "messageid ==" + message.getId());
                // To start a new clip, releaseResources runs first. A one-item list plays when
                // chatItems is empty; otherwise the list comes from adapter.getGroupItems for this
                // message and icon. The unread marker is hidden once playback is requested.
                if (playingID == null || !playingID.equals(message.getId())) { // 播放新的语音
                    LogUtil.logInfo("voice", "play new");
                    adapter.releaseResources();
                    if (adapter.chatItems.size() == 0) { // 单条语音
                        ArrayList<MessageItem> items = new ArrayList<MessageItem>();
                        items.add(new MessageItem(message, voiceIcon, unreadDot));
                        VoicePlayer.getInstance().play(items, v.getContext(),
                                R.anim.frame_playing_voice, 0);
                    }
                    else { // 多条，减去已经在列表里的语音
                        VoicePlayer.getInstance().play(
                                adapter.getGroupItems(message, voiceIcon),
                                v.getContext(), R.anim.frame_playing_voice, 0);
                    }
                    unreadDot.setVisibility(View.GONE);
                }
                else { // 停止播放
                    LogUtil.logInfo("voice", "stop");
                    voiceIcon.setBackgroundResource(R.drawable.im_voice_gray);
                    adapter.releaseResources();
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Resources are released before the dialog opens. Returning true keeps the press from also
        // counting as a click.
        adapter.releaseResources();
        new MessageActionDialog(context, message, adapter).show();
        return true;
    }
}
