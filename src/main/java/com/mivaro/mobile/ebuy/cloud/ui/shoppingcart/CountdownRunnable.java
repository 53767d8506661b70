package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

/**
 * Counts down on the resend button once a second, from the activity's smsCountdown to zero.
 */
class CountdownRunnable implements Runnable {
    final GoodsTransportAddressInfoActivity activity;
    /**
     * 剩余的倒计时时间
     */
    private int secondsLeft;

    CountdownRunnable(GoodsTransportAddressInfoActivity activity) {
        this.activity = activity;
        // The start value is read once here and read again on each reset, so later changes to
        // smsCountdown apply from the next round.
        this.secondsLeft = activity.smsCountdown;
    }

    @Override
    public void run() {
        // At zero the button is restored and the counter reset without reposting, which ends the
        // loop; for example 60 shows "59秒" through "0秒" and restores on the following tick.
        if (0 == secondsLeft) {
            activity.getSmsCodeButton.setEnabled(true);
            activity.getSmsCodeButton.setBackgroundResource(2130837899);
            secondsLeft = activity.smsCountdown;
            activity.getSmsCodeButton.setText(2131362346);
            activity.getSmsCodeButton.setTextColor(activity.getResources().getColor(2131230760));
            return;
        }

        secondsLeft--;
        activity.getSmsCodeButton.setText(new StringBuilder(Integer.toString(secondsLeft)).append("秒").toString());
        activity.getSmsCodeButton.setTextColor(activity.getResources().getColor(2131230753));
        // Reposts itself to continue; removing the runnable from defaultHandler is the only way to
        // stop it early.
        activity.defaultHandler.postDelayed(CountdownRunnable.this, 1000L);
    }
}
