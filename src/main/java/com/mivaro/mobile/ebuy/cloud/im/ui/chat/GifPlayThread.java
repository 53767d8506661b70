/*
 * Animates the first animated emoticon of a chat message inside a TextView on a background thread,
 * then restores the view's plain text. run waits briefly, builds a fresh spannable through
 * EmoticonManager and posts it to the UI thread with GifTextUpdater. It then steps the animation's
 * frames every 100 ms and calls postInvalidate until the thread is stopped, scrolling begins or
 * the play count reaches Messages.playTime. It ends by posting PlainTextUpdater and, after a full
 * play, marking the message read through MessageSender. The setters, including setRunning(true)
 * and setMessage, must be called before start, and the Context must be a ChatActivity.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.common.image.ScrollState;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.xml.EmoticonManager;

import java.util.List;

public class GifPlayThread extends Thread {

    private int playCount;

    /**
     * Text restored by PlainTextUpdater when playback ends; run builds its animated text in a
     * separate local builder of the same name.
     */
    SpannableStringBuilder spannableText;

    TextView textView;

    /**
     * Starts false, so run exits at once unless setRunning(true) came first; clearing it from
     * another thread stops the loop at its next check.
     */
    private boolean running;

    private boolean attached;

    /**
     * Checked before the animation starts and on every frame; once it reports scrolling, run
     * stops.
     */
    private ScrollState stopFlag;

    private Messages message;

    private Context context;

    private String filePath;

    private final String tag = "GifPlayRunnable";

    /**
     * Index of the next frame to show; it persists across loop passes and wraps to 0 after the
     * last frame.
     */
    private int frameIndex = 0;

    public GifPlayThread(Context context, boolean attached, ScrollState stopFlag) {
        this.context = context;
        this.attached = attached;
        this.stopFlag = stopFlag;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setSpannableText(SpannableStringBuilder spannableText) {
        this.spannableText = spannableText;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setMessage(Messages message) {
        this.message = message;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        LogUtil.logInfo(tag, "GifPlayRunnable run");
        SpannableStringBuilder spannableText = new SpannableStringBuilder();
        int sleepTime = 100;
        try {
            // An interrupt during this initial 500 ms wait only cuts the wait short.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (stopFlag.isScrolling()) {
            return;
        }
        if (!attached || !running) {
            return;
        }
        List<AnimationDrawable> ads = null;
        // Messages without a local path use applyEmotions on filePath; the others also pass the
        // message's remote icon path to applyFileEmotions.
        if (TextUtils.isEmpty(message.getLocalPath())) {
            ads = EmoticonManager.getInstance().applyEmotions(filePath, context, spannableText);
        } else {
            ads = EmoticonManager.getInstance().applyFileEmotions(filePath, message.getIconRemotePath(), context, spannableText);
        }
        AnimationDrawable animationDrawable = null;
        int frameCount = 0;
        // Only the first AnimationDrawable is animated; with none, the loop below exits on its
        // first pass and the plain text is restored.
        if (ads != null && ads.size() > 0) {
            animationDrawable = ads.get(0);
            ((ChatActivity) context).runOnUiThread(new GifTextUpdater(this, spannableText));
        }
        while (true) {
            if (stopFlag.isScrolling()) {
                break;
            }
            if (!attached || !running) {
                break;
            }
            LogUtil.logInfo(tag, "playCount= " + playCount + " playTime= " + Messages.playTime);
            if (null != animationDrawable) {
                boolean flag = false;
                // The frame count is read once, on the first pass.
                if (0 == frameCount) {
                    frameCount = animationDrawable.getNumberOfFrames();
                }
                animationDrawable.selectDrawable(frameIndex);
                if (textView != null) {
                    textView.postInvalidate();
                }
                // With 4 frames, indexes 0 to 3 are shown 100 ms apart, and after index 3
                // playCount rises by one; if Messages.playTime were 2 and playCount started at 0,
                // playback would end after 8 frames plus a final 180 ms pause.
                if (frameIndex < frameCount - 1) {
                    frameIndex++;
                } else {
                    playCount++;
                    frameIndex = 0;
                    message.setPlayTime(5);
                    if (playCount >= Messages.playTime) {
                        running = false;
                        flag = true;
                        try {
                            Thread.sleep(sleepTime + 80);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (flag) {
                    break;
                }
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
        ((ChatActivity) context).runOnUiThread(new PlainTextUpdater(this));
        // Only a full play marks the message read and saves it; stopping early by scrolling or
        // setRunning(false) skips this update.
        if (playCount >= Messages.playTime) {
            message.setIsRead(1);
            MessageSender.getInstance().updateMessageRecord(message);
        }
        // ads is cleared only when a helper returned a list.
        if (ads != null) {
            ads.clear();
        }
    }
}
