/*
 * Renders one image message in the chat list as a rounded picture with an optional upload progress
 * overlay. bind must run before any click, because it stores the message, adapter and scroll state
 * that onClick, onLongClick and onLoaded read. The image loads through an ImageProgressListener
 * whose callback is this view, so a finished load comes back to onLoaded and may refresh the whole
 * adapter. A tap opens the session's image list in a picture viewer positioned at this message,
 * and a long press opens the message action dialog.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.image.IImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.ScrollState;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.photo.ShowPicActivity;
import com.mivaro.mobile.ebuy.cloud.utils.file.FileUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.widget.dialog.MessageActionDialog;
import com.mivaro.mobile.sdk.image.ImageDisplayer;
import com.mivaro.mobile.sdk.image.view.ImageProgressListener;
import com.mivaro.mobile.sdk.image.view.ProgressCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * 聊天图片自定义View
 */
public class ChatImageView extends LinearLayout implements OnClickListener, OnLongClickListener, ProgressCallback {

    private static final String TAG = ChatImageView.class.getSimpleName();
    private Context context;
    private RoundAngleImageView roundImage;
    private MessageDb messageManager;
    private Messages message;
    private ScrollState imageStatus;
    private ChatAdapter chatAdapter;
    private ListView listView;
    private RelativeLayout progressLayout;

    public ChatImageView(Context context) {
        super(context);
        initView(context);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Shared message store; onClick reads the session's messages from it to build the viewer
        // list.
        messageManager = MessageDb.getInstance();
        LayoutInflater.from(context).inflate(R.layout.chat_img_item, this, true);
        roundImage = (RoundAngleImageView) findViewById(R.id.chat_tv_image);
        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);


    }

    /**
     * Runs on each row bind. imageDisplayer is dereferenced here, and chatAdapter and imageStatus
     * are read later in onLoaded, so none of them may be null. A null message returns at once and
     * leaves the view showing what it held before.
     */
    public void bind(Messages messages, ChatAdapter chatAdapter, boolean isMyMessage, boolean needJump, ImageDisplayer imageDisplayer, ListView listView, ScrollState imageStatus) {
        if (messages == null) return;

        this.imageStatus = imageStatus;
        this.chatAdapter = chatAdapter;
        this.listView = listView;

        if (isMyMessage) {
            roundImage.setCornerSide(2);
            // Reading the entry and registering the overlay happen under the map's monitor, so
            // they form one step for any code that locks the same map. When an entry exists for
            // this message id the overlay becomes that entry's display target; otherwise it is
            // hidden so a recycled row shows no stale bar.
            synchronized (IMConstants.getUploadProgressMap()) {
                IMConstants.UploadProgressInfo uploadProgressInfo = IMConstants.getUploadProgressMap().get(messages.getId());

                if (null != uploadProgressInfo) {
                    progressLayout.setVisibility(View.VISIBLE);
                    uploadProgressInfo.setShowView(progressLayout);
                } else {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        } else {
            roundImage.setCornerSide(1);
            progressLayout.setVisibility(View.GONE);
        }

        // 设置显示占位图
        imageDisplayer.setDefaultImage(R.drawable.img_default_square);
        IImageInfo image = messages.getImageInfo();

        // 下面四句话把listener设置到imageView中
        ImageProgressListener listener = new ImageProgressListener();
        listener.imageView = roundImage;
        listener.isCallBack = true;
        listener.active = true;
        listener.setCallback(this);
        // A locally stored file is preferred, so a picture already on disk shows from there;
        // otherwise the displayer receives the message object itself.
        if (FileUtils.fileExists(image.getFileName())) {
            imageDisplayer.displayImage(image.getFileName(), listener);
        } else {
            imageDisplayer.displayImage(messages, listener);
        }
        // Stored after loading starts; onClick and onLongClick read this field.
        this.message = messages;

        // Listeners are attached only when needJump is true; a bind with needJump false attaches
        // none in this call.
        if (needJump) {
            this.setOnClickListener(this);
            this.setOnLongClickListener(this);
        }

    }

    @Override
    public void onProgressUpdate(long current, long total, int percent) {
    }

    @Override
    public void onLoaded(String uri) {
        // 加载完后，回调到这里，这里重新刷新数据，调用chatAdapter的notifyDataSetChanged方法
        if (imageStatus.isScrolling() || chatAdapter.getCount() > 12) {
            return;
        }
        LogUtil.d(TAG, "notify");
        chatAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {

        // Nothing opens until the image file exists locally, and a message of your own also needs
        // a non-empty local path.
        if (!new File(message.getImageInfo().getFileName()).exists()) {
            return;
        }

        if (message.isMyself() && TextUtils.isEmpty(message.getLocalPath())) {
            return;
        }

        if (message.isMyself() || message.getImageInfo().hasImage()) {
            // The viewer list is the stored messages of this session. The scan runs from the end
            // and uses equals, so with duplicates the last match wins, and if nothing matches the
            // viewer starts at index 0.
            ArrayList<Messages> mList = messageManager.getTextMessages(message.getSession_id());
            if (ListUtils.isEmpty(mList)) return;

            int position = 0;
            for (int i = mList.size() - 1; i >= 0; i--) {
                Messages mMessage = mList.get(i);
                if (mMessage.equals(message)) {
                    position = i;
                    break;
                }
            }
            ChatAdapter.ImageData data = new ChatAdapter.ImageData(position, mList);
            // The viewer receives the list and the start index as the image_list extra, together
            // with flag 4.
            Intent intent = new Intent(context, ShowPicActivity.class);
            intent.putExtra("image_list", data);
            intent.putExtra("flag", 4);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        new MessageActionDialog(context, message, chatAdapter).show();
        return true;
    }
}
