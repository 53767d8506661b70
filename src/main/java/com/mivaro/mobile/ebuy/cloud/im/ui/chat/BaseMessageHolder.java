/*
 * Base for chat row holders. Each subclass creates its content view in createView and wraps it
 * with buildRow for a full message row, or buildTipRow for a time header plus content. All views
 * take their context from the adapter. The view fields are reassigned each time a row is built, so
 * they always point at the last row this holder built.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.widget.im.ChatPhotoView;

/**
 * Views of one chat row: the time header, the sender name, the avatar, the send progress and the
 * failed-send icon around the message content. Tip rows have only the time and the content.
 */
abstract class BaseMessageHolder {
    final ChatAdapter adapter;
    TextView timeView;
    TextView nameView;
    ChatPhotoView photoView;
    ProgressBar progressBar;
    ImageView statusIcon;

    BaseMessageHolder(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    abstract View createView();

    /**
     * Received rows put the avatar on the left, sent rows on the right with the state views before
     * the content.
     */
    final View buildRow(View content, boolean sent) {
        // Passing null gives a root with only the time header; the name and the horizontal line
        // are then appended below it.
        LinearLayout root = buildTipRow(null);
        nameView = new TextView(adapter.context);
        // Starts GONE so it takes no space until something shows it.
        nameView.setVisibility(View.GONE);
        root.addView(nameView);
        photoView = new ChatPhotoView(adapter.context);
        progressBar = new ProgressBar(adapter.context, null, android.R.attr.progressBarStyleSmall);
        // INVISIBLE rather than GONE keeps their space, so the content does not shift when
        // progress or the error icon appears.
        progressBar.setVisibility(View.INVISIBLE);
        statusIcon = new ImageView(adapter.context);
        statusIcon.setImageResource(android.R.drawable.stat_notify_error);
        statusIcon.setVisibility(View.INVISIBLE);
        LinearLayout line = new LinearLayout(adapter.context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity((sent ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        // The sequence mirrors by direction: a sent line reads icon, progress, content, avatar
        // from the right-aligned side, and a received line is the reverse.
        View[] order = sent ? new View[] { statusIcon, progressBar, content, photoView }
                : new View[] { photoView, content, progressBar, statusIcon };
        for (View v : order) {
            line.addView(v);
        }
        root.addView(line);
        return root;
    }

    final LinearLayout buildTipRow(View content) {
        LinearLayout root = new LinearLayout(adapter.context);
        root.setOrientation(LinearLayout.VERTICAL);
        timeView = new TextView(adapter.context);
        timeView.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(timeView);
        // buildRow relies on the null case to get a bare time header before adding its own views.
        if (content != null) {
            root.addView(content);
        }
        return root;
    }
}
