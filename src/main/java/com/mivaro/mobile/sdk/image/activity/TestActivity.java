/*
 * Forwards activity lifecycle events to an ImageLifecycleManager. Pausing marks it paused and
 * flushes it, resuming unpauses it, and destroying releases it. Each call is skipped while the
 * manager field is null.
 */
package com.mivaro.mobile.sdk.image.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mivaro.mobile.sdk.image.ImageLifecycleManager;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends Activity{

    private ImageLifecycleManager lifecycleManager;
    private List<String> pendingUrls = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(lifecycleManager!=null){
            lifecycleManager.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The manager is marked paused before flush runs, so it is already paused during the
        // flush.
        if(lifecycleManager!=null){
            lifecycleManager.setExitTasksEarly(false);
            lifecycleManager.setPaused(true);
            lifecycleManager.flush();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(lifecycleManager!=null){
            lifecycleManager.setPaused(false);
        }
    }
}
