/*
 * Animates the loading dots by showing one of three entries per run and reposting the activity's
 * loading runnable every 300 ms.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

class HintRotator implements Runnable {
    final LoginActivity activity;

    HintRotator(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Keeps the index in the range 0 to 2: after entry 2 is shown the index becomes 3, so the
        // next run wraps it back to 0.
        if (this.activity.dotIndex < 0 || this.activity.dotIndex > 2) {
            this.activity.dotIndex = 0;
        }
        this.activity.loadingDotsView.setText(this.activity.getLoadingDots()[this.activity.dotIndex]);
        this.activity.dotIndex++;
        this.activity.handler.postDelayed(this.activity.loadingRunnable, 300L);
    }
}
