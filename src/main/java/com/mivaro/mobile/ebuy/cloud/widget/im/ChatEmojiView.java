/*
 * Displays an emoticon message and drives its animation. bind first stops any GifPlayThread still
 * tied to the recycled row view. It then renders either an inline emotion span from the body text
 * or, when a local path exists, a large-GIF/small-PNG pair resolved through EmotionManager,
 * falling back to a default icon. An animation thread starts only when the adapter's image loader
 * is idle and the span reports it can play. The thread is stored in the adapter's view-task map
 * under the row view, so the next bind of that row can stop it. A tap resets the play counters and
 * refreshes the adapter so the animation can run again.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageFiles;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatAdapter;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.GifPlayThread;
import com.mivaro.mobile.ebuy.cloud.im.ui.emotion.EmotionManager;
import com.mivaro.mobile.ebuy.cloud.im.xml.EmoticonManager;
import com.mivaro.mobile.ebuy.cloud.widget.dialog.MessageActionDialog;

public class ChatEmojiView extends LinearLayout implements View.OnClickListener,
		View.OnLongClickListener {
	private TextView textView;
	private Messages message;
	private Context context;
	private ChatAdapter adapter;

	public ChatEmojiView(Context context) {
		super(context);
		initView(context);
	}

	public ChatEmojiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void initView(Context context) {
		this.context = context;
		MessageDb.getInstance();
		LayoutInflater.from(this.context).inflate(R.layout.component_chat_emoji,
				this, true);
		textView = (TextView) findViewById(R.id.chat_emoji);
	}

	/**
	 * view is the key into adapter.getViewTasks(). It must be the same object on every bind of a
	 * row, or the previous thread is not found and stopped. A null info leaves the view untouched.
	 */
	public void bind(Messages info, ChatAdapter adapter,
			boolean selfMsg, View view, boolean isCanOpt) {
		if (info != null) {
			// stop the animation still bound to this recycled view
			GifPlayThread t = adapter.getViewTasks().get(view);
			if (t != null) {
				t.setRunning(false);
				t.setTextView((TextView) null);
				adapter.getViewTasks().remove(view);
			}

			String localImgPath = info.getLocalPath();
			// Own and received messages differ in when the animation may run. Own messages compare
			// the stored play count with Messages.playTime. Received messages require isRead == 0,
			// always start from play count 0, and are also left-aligned.
			if (selfMsg) {
				// With no local path, the body text itself holds the emotion code. setEmotionSpan
				// turns it into spans, and its return value tells whether an animation can be
				// played.
				if (TextUtils.isEmpty(localImgPath)) {
					CharSequence content = info.getMsgBody();
					SpannableStringBuilder stringBuilder = new SpannableStringBuilder(
							content);
					boolean playImg = EmoticonManager.getInstance().setEmotionSpan(
							stringBuilder, content.toString(),
							this.context.getResources());
					textView.setText(stringBuilder);
					int playCount = info.getPlayTime();
					LogUtil.logInfo("ChatEmojiView", "time= " + playCount
							+ " playTime= " + Messages.playTime);
					// All three checks must hold: the image loader is not busy, the span is
					// playable, and the play count is not above Messages.playTime. For example,
					// with playTime 3, a message played 3 times still animates, while one played 4
					// times shows only the static span.
					if (!adapter.getImageLoader().isBusy() && playImg
							&& playCount <= Messages.playTime) {
						// The thread receives the adapter's previous refreshable flag before the
						// adapter is set refreshable. The thread is registered in the view-task
						// map only after it has started.
						GifPlayThread imgPlayThread = new GifPlayThread(
								this.context, adapter.isRefreshable(),
                                adapter.getImageLoader());
						imgPlayThread.setMessage(info);
						imgPlayThread.setTextView(textView);
						imgPlayThread.setRunning(true);
						imgPlayThread.setFilePath(content.toString());
						imgPlayThread.setPlayCount(playCount);
						imgPlayThread.setSpannableText(stringBuilder);
						adapter.setRefreshable(true);
						imgPlayThread.start();
						adapter.getViewTasks().put(view, imgPlayThread);
					}
				} else {
					// With a local path, the large GIF and small PNG paths are derived from the
					// local and remote paths. Both must be non-empty for the bitmap span and any
					// animation; otherwise the default GIF icon drawable is shown with no
					// animation.
					String iconRemotePath = info.getIconRemotePath();
					String srcImgPath = EmotionManager.getLargeGifPath(
							localImgPath, iconRemotePath);
					String bakImgPath = EmotionManager.getSmallPngPath(
							localImgPath, iconRemotePath);
					if (!TextUtils.isEmpty(bakImgPath)
							&& !TextUtils.isEmpty(srcImgPath)) {
						SpannableStringBuilder stringBuilder = new SpannableStringBuilder(
								iconRemotePath);
						boolean playImg = EmoticonManager.getInstance().setBitmapSpan(
								stringBuilder, iconRemotePath,
								bakImgPath, context.getResources());
						textView.setText(stringBuilder);
						int playCount = info.getPlayTime();
						if (!adapter.getImageLoader().isBusy() && playImg
								&& playCount <= Messages.playTime) {
							GifPlayThread imgPlayThread = new GifPlayThread(
									this.context, adapter.isRefreshable(),
                                    adapter.getImageLoader());
							imgPlayThread.setMessage(info);
							imgPlayThread.setTextView(textView);
							imgPlayThread.setRunning(true);
							// Here the thread plays the resolved large GIF path rather than the
							// body text.
							imgPlayThread.setFilePath(srcImgPath);
							imgPlayThread.setPlayCount(playCount);
							imgPlayThread.setSpannableText(stringBuilder);
							adapter.setRefreshable(true);
							imgPlayThread.start();
							adapter.getViewTasks().put(view, imgPlayThread);
						}
					} else {
						SpannableStringBuilder stringBuilder = new SpannableStringBuilder(
								iconRemotePath);
						EmoticonManager.getInstance().setDrawableSpan(
								stringBuilder, iconRemotePath,
								this.context.getResources(),
								R.drawable.common_gifdefault_icon);
						textView.setText(stringBuilder);
					}
				}
			} else {
				if (TextUtils.isEmpty(localImgPath)) {
					CharSequence content = info.getMsgBody();
					SpannableStringBuilder stringBuilder = new SpannableStringBuilder(
							content);
					boolean playImg = EmoticonManager.getInstance().setEmotionSpan(
							stringBuilder, content.toString(),
							this.context.getResources());
					textView.setText(stringBuilder);
					int isRead = info.getIsRead();
					// Received messages animate only while unread (isRead == 0), and their thread
					// always starts at play count 0.
					if (!adapter.getImageLoader().isBusy() && playImg && isRead == 0) {
						GifPlayThread imgPlayThread = new GifPlayThread(
								this.context, adapter.isRefreshable(),
                                adapter.getImageLoader());
						imgPlayThread.setMessage(info);
						imgPlayThread.setTextView(textView);
						imgPlayThread.setRunning(true);
						imgPlayThread.setFilePath(content.toString());
						imgPlayThread.setPlayCount(0);
						imgPlayThread.setSpannableText(stringBuilder);
						adapter.setRefreshable(true);
						imgPlayThread.start();
						adapter.getViewTasks().put(view, imgPlayThread);
					}
				} else {
					String iconRemotePath = info.getIconRemotePath();
					String srcImgPath = EmotionManager.getLargeGifPath(
							localImgPath, iconRemotePath);
					String backgroundPath = EmotionManager.getSmallPngPath(
							localImgPath, iconRemotePath);
					if (!TextUtils.isEmpty(backgroundPath)
							&& !TextUtils.isEmpty(srcImgPath)) {
						SpannableStringBuilder stringBuilder = new SpannableStringBuilder(
								iconRemotePath);
						boolean playImg = EmoticonManager.getInstance().setBitmapSpan(
								stringBuilder, iconRemotePath,
								backgroundPath, context.getResources());
						textView.setText(stringBuilder);
						int isRead = info.getIsRead();

						if (!adapter.getImageLoader().isBusy() && playImg
								&& isRead == 0) {
							GifPlayThread imgPlayThread = new GifPlayThread(
									this.context, adapter.isRefreshable(),
                                    adapter.getImageLoader());
							imgPlayThread.setMessage(info);
							imgPlayThread.setTextView(textView);
							imgPlayThread.setRunning(true);
							imgPlayThread.setFilePath(srcImgPath);
							imgPlayThread.setPlayCount(0);
							imgPlayThread.setSpannableText(stringBuilder);
							adapter.setRefreshable(true);
							imgPlayThread.start();
							adapter.getViewTasks().put(view, imgPlayThread);
						}
					} else {
						SpannableStringBuilder stringBuilder = new SpannableStringBuilder(
								iconRemotePath);
						EmoticonManager.getInstance().setDrawableSpan(
								stringBuilder, iconRemotePath,
								this.context.getResources(),
								R.drawable.common_gifdefault_icon);
						textView.setText(stringBuilder);
					}
				}
				// Only received messages get left gravity. Own messages keep the gravity from the
				// layout or from an earlier bind of this view.
				textView.setGravity(Gravity.LEFT);
			}
			// Stored after rendering so the click handlers act on this message. Listeners are only
			// added when isCanOpt is true and are not removed otherwise.
			message = info;
			this.adapter = adapter;
			if (isCanOpt) {
				setOnLongClickListener(this);
				setOnClickListener(this);
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		new MessageActionDialog(context, message, adapter).show();
		return true;
	}

	@Override
	public void onClick(View v) {
		// A click before any bind does nothing, since message is still null.
		if (message != null) {
			String localImgPath = message.getLocalPath();
			String iconRemotePath = message.getIconRemotePath();
			String srcImgPath = EmotionManager.getLargeGifPath(localImgPath,
					iconRemotePath);
			String bakImgPath = EmotionManager.getSmallPngPath(localImgPath,
					iconRemotePath);
			// When both image paths resolve, nothing is fetched. When either is missing, an update
			// is posted asynchronously. Without a mounted SD card the click is ignored entirely,
			// and the counters are not reset.
			if (!TextUtils.isEmpty(bakImgPath)
					&& !TextUtils.isEmpty(srcImgPath)) {
			} else {
				// images missing locally: fetch them again, needs the SD card
				if (!ImageFiles.isSdCardMounted()) {
					return;
				}
				MessageSender.getInstance().postUpdateAsync(message);
			}
			// Zeroing both the play count and the read flag meets the animation conditions in
			// bind: received messages need isRead == 0, and own messages need Messages.playTime
			// not to be negative. notifyDataSetChanged then triggers that rebind.
			message.setPlayTime(0);
			message.setIsRead(0);
			adapter.notifyDataSetChanged();
		}
	}
}
