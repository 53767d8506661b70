package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

class RecordTimerTick implements Runnable {
    final CaptureVideoActivity activity;

    RecordTimerTick(CaptureVideoActivity ac) {
        activity = ac;
    }

    @Override
    public void run()
    {
        // The next tick is scheduled before anything else, so the timer keeps running even if a
        // later step throws.
        activity.timerHandler.postDelayed(this, 1000L);
        activity.seconds = activity.seconds + 1;
        // The count is capped at 30, so the label never shows more than 00:30.
        if (activity.seconds > 30)
        {
            activity.seconds = 30;
        }
        // Example: seconds = 30 gives mins 0 and secs 30, shown as "00:30".
        long mins = activity.seconds / 60;
        long secs = activity.seconds - 60L * mins;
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
        activity.timerText.setText(builder.toString());
        // This runs on every tick, so stopRecording is called whenever the recording flag is still
        // set.
        if (activity.recording)
        {
            activity.stopRecording(activity.videoPath);
        }
    }
}
