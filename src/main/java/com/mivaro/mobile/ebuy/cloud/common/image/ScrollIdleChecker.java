/*
 * Background check started for each fling: it samples the list's first visible position every 200
 * ms and, once two samples match, posts a ReportScrollStateTask. For example, samples 5, 9, 9 stop
 * at the third. An interrupt counts as unchanged.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.os.Handler;

class ScrollIdleChecker implements Runnable{
    final ImageOnScrollListener owner;

    ScrollIdleChecker(ImageOnScrollListener owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        int position = owner.listView.getFirstVisiblePosition();
        while (true) {
            int newPosition;
            try {
                Thread.sleep(200);
                newPosition = owner.listView.getFirstVisiblePosition();
            } catch (InterruptedException e) {
                newPosition = position;
            }
            if (newPosition == position) {
                // Position unchanged, report the idle state on the list's thread
                Handler handler = owner.listView.getHandler();
                // getHandler is null when the view is detached, and then nothing is reported.
                if (handler != null) {
                    handler.post(new ReportScrollStateTask(this));
                }
                break;
            } else {
                position = newPosition;
            }
        }
    }
}
