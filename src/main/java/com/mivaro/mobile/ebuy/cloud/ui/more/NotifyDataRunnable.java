/*
 * Tells the help adapter its data changed; it is posted through the adapter's Handler after
 * updateGroups.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

class NotifyDataRunnable implements Runnable {

    final HelpCentreAdapter adapter;

    NotifyDataRunnable(HelpCentreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
