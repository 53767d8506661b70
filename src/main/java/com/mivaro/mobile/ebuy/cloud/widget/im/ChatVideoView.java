/*
 * Shows a video chat message as a thumbnail with duration and size, plus an upload progress bar
 * for the sender's own messages. The constructors only keep the context, so inflateLayout must run
 * before bind, which writes to the views it looks up. bind reads the shared upload-progress map
 * and loads the thumbnail from a local file or from the message. It also stores the message and
 * adapter, so the click handlers can start video playback or show the message action dialog.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.image.IImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants.UploadProgressInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album.MediaUtils;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album.VideoPlaybackActivity;
import com.mivaro.mobile.ebuy.cloud.utils.file.FileUtils;
import com.mivaro.mobile.ebuy.cloud.utils.file.MessageUtils;
import com.mivaro.mobile.ebuy.cloud.widget.dialog.MessageActionDialog;
import com.mivaro.mobile.sdk.image.ImageDisplayer;

import java.io.File;
import java.text.DecimalFormat;

public class ChatVideoView extends LinearLayout implements OnClickListener, OnLongClickListener {
    private Context context;
    private Messages message;
    private TextView durationView;
    private TextView sizeView;
    private RoundAngleImageView thumbnailView;
    private ChatAdapter adapter;
    private ProgressBar progressBar;

    public ChatVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ChatVideoView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 转换文件大小
     */
    public static String formatFileSize(int fileS) {
        String fileSizeString = "";
        // Treats the count as kilobytes. For example, 500 becomes "500KB", while 1536 gives 1536 /
        // 1024 = 1.5 and prints "1.5MB" with one decimal place.
        if (fileS < 1024) {
            fileSizeString = fileS + "KB";
        }
        else {
            DecimalFormat df = new DecimalFormat("##0.0");
            fileSizeString = df.format((float) fileS / 1024) + "MB";
        }
        return fileSizeString;
    }

    /**
     * Position 0 inflates the layout for other people's messages and 1 the layout for the sender's
     * own. Any other value inflates nothing, so every lookup below finds no view and the fields
     * end up null.
     */
    public void inflateLayout(int position) {
        if (position == 0) {
            LayoutInflater.from(context).inflate(R.layout.im_chat_video, this,
                    true);
        }
        else if (position == 1) {
            LayoutInflater.from(context).inflate(R.layout.im_chat_video_self,
                    this, true);
        }

        thumbnailView = (RoundAngleImageView) findViewById(R.id.msg_thumbnail);
        durationView = (TextView) findViewById(R.id.msg_duration);
        sizeView = (TextView) findViewById(R.id.msg_size);
        progressBar = (ProgressBar) findViewById(R.id.picprocess);
    }

    /**
     * Returns early on a null message. Click and long-click listeners are attached only for the
     * detail chat, so elsewhere the bubble does not react to presses.
     */
    public void bind(Messages message, ChatAdapter adapter, boolean isSelf,
            boolean isDetailChat, ImageDisplayer displyer) {
        if (message == null) {
            return;
        }
        if (isSelf) {
            thumbnailView.setCornerSide(2);
            
            // The map itself is the lock, so looking up the entry and handing this row's progress
            // bar to it happen while the map is held. An entry for this message id shows the bar
            // and gives it to the entry. Otherwise the bar is hidden, which also clears a bar left
            // visible on a reused view.
            synchronized (IMConstants.getUploadProgressMap()) {
                UploadProgressInfo textView = IMConstants.getUploadProgressMap().get(message.getId());
                if (textView != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    textView.setShowView(progressBar);
                    LogUtil.logDebug("", "显示进度条");
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        } else {
            thumbnailView.setCornerSide(1);
        }
        displyer.setDefaultImage(R.drawable.im_bottom_icon_delete_selector);// 占位
        IImageInfo imageinfo = message.getImageInfo();
        // A thumbnail file on disk is preferred; otherwise the displayer loads the image from the
        // message.
        boolean fileExists = FileUtils.fileExists(imageinfo.getFileName());
        if (fileExists) {
            displyer.loadFromFile(imageinfo.getFileName(), thumbnailView);
        }
        else {
            displyer.loadFromMessage(message, thumbnailView);
        }
        this.durationView.setText(MediaUtils.formatTime(
                message.getMediaDuration(), 1));
        try {
            // A non-numeric size is ignored, and the size label keeps whatever text it had.
            int size=Integer.parseInt(message.getFilesize());
            sizeView.setText(formatFileSize(size));
        }
        catch (NumberFormatException nfe) {
        }
        this.message = message;
        this.adapter = adapter;
        if (isDetailChat) {
            setOnClickListener(this);
            setOnLongClickListener(this);
            
        }
        
    }

    @Override
    public void onClick(View v) {
        // Only the sender's own messages of content type 3 are checked for a missing local file.
        // Every other tap opens the player with the message's local path.
        if (MessageUtils.isSelfMessage(message) && !new File(message.getLocalPath()).exists()
                && message.getContentType() == 3) {
            Toast.makeText(context, "视频文件不存在！", Toast.LENGTH_SHORT).show();
            return;
        }
        else {
            Intent intent = VideoPlaybackActivity.createIntent(context,
                    message, message.getLocalPath(),
                    2);
            context.startActivity(intent);
            
        }
    }
    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the press, so it does not also trigger onClick.
        new MessageActionDialog(context, message, adapter).show();
        
        return true;
    }

}
