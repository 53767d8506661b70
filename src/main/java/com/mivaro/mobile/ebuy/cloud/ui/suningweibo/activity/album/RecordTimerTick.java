/*
 * Recording clock for CaptureVideoActivity. Each tick reschedules itself one second ahead, counts
 * recordState up to a cap of 30 and shows it as mm:ss in timeText. It also stops recording when
 * tooShort is set.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

class RecordTimerTick implements Runnable {
    final CaptureVideoActivity activity;

    RecordTimerTick(CaptureVideoActivity ac) {
        activity = ac;
    }

    @Override
    public void run()
    {
        // The repost happens first, so ticks keep coming every second, even after the cap is
        // reached, until the runnable is removed from the handler.
        activity.handler.postDelayed(this, 1000L);
        activity.recordState = activity.recordState + 1;
        // Because of the cap the minutes are always 0 and the label never passes "00:30". A count
        // of 9 shows "00:09".
        if (activity.recordState > 30)
        {
            activity.recordState = 30;
        }
        long mins = activity.recordState / 60;
        long secs = activity.recordState - 60L * mins;
        StringBuilder builder = new StringBuilder();
        if (mins < 10L)
        {
            builder.append(0);
        }
        builder.append(mins).append(":");
        if (secs < 10L)
        {
            builder.append("0");
        }
        builder.append(secs);
        activity.timeText.setText(builder.toString());
        if (activity.tooShort)
        {
            activity.stopRecording(activity.preview);
        }
    }
}
