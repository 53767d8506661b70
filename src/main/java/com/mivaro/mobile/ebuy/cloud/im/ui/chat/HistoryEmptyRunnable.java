/*
 * Runs when a history load yields nothing: it removes the placeholder row added at the top of the
 * list and refreshes the adapter.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

class HistoryEmptyRunnable implements Runnable {

    final HistoryLoadTask task;

    HistoryEmptyRunnable(HistoryLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        task.activity.getChatAdapter().removePlaceholder();
        task.activity.getChatAdapter().notifyDataSetChanged();
    }
}
