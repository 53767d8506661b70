/*
 * Puts loaded history into the chat adapter while keeping the row the user was looking at in
 * place.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import com.mivaro.mobile.ebuy.cloud.im.model.Messages;

import java.util.ArrayList;
import java.util.List;

class HistoryScrollRunnable implements Runnable {

    final HistoryLoadTask task;
    private final List messages;
    private final int count;

    HistoryScrollRunnable(HistoryLoadTask task, List messages, int count) {
        this.task = task;
        this.messages = messages;
        this.count = count;
    }

    @Override
    public void run() {

        // The height of the current first child is read before the data changes, and is used as
        // the top offset below.
        int height = task.activity.listView.getChildAt(0).getHeight();
        // The first load replaces all messages with a copy and clears reloadPending; later loads
        // are prepended.
        if (task.activity.reloadPending) {
            task.activity.reloadPending = false;
            task.activity.getChatAdapter().setMessages(new ArrayList<Messages>(messages));
        } else {
            task.activity.getChatAdapter().prependMessages(messages);
        }
        // Example: after prepending 12 rows, the row at index 12 is placed height pixels from the
        // top of the list.
        task.activity.listView.setSelectionFromTop(count, height);

    }

}
