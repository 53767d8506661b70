/*
 * Applies a switch list on an AsyncTask thread by calling HomeManager.processSwitches, then sends
 * a sticky SWITCH broadcast through the manager's context.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home;

import android.content.Intent;
import android.os.AsyncTask;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.List;
import java.util.Map;

class SwitchSyncTask extends AsyncTask<Void, Void, Void> {
    
    final HomeHandler owner;
    private final List<Map<String, JSONDataHolder>> switches;
    
    SwitchSyncTask(HomeHandler ownerHandler, List<Map<String, JSONDataHolder>> switches) {
        this.owner = ownerHandler;
        this.switches = switches;
    }

    @Override
    protected Void doInBackground(Void... params) {
        owner.home.processSwitches(this.switches);
        // Sent only after processing finishes, so a receiver that reads the stored settings on
        // arrival sees the new values.
        Intent i = new Intent("com.mivaro.mobile.ebuy.cloud.action.SWITCH");
        owner.home.context.sendStickyBroadcast(i);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
