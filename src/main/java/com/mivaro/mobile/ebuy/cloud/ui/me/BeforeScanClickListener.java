package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.search.barcode.zxing.CaptureActivity;

/**
 * OnClickListener for the BeforeScanActivity.
 *
 * Used by: BeforeScanActivity
 */
class BeforeScanClickListener implements android.view.View.OnClickListener {

    private final BeforeScanActivity activity;

    BeforeScanClickListener(BeforeScanActivity activity) {
        this.activity = activity;
    }

    /**
     * Scan opens the capture screen with "enter" set to true; help finishes this screen.
     */
    public void onClick(View arg0) {

        switch (arg0.getId()) {

            case R.id.scan:
                activity.startActivity(new Intent(activity, CaptureActivity.class).putExtra("enter", true));
                break;
            case R.id.help:
                activity.finish();
                break;

        }

    }


}
