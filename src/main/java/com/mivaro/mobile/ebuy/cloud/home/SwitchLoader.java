/*
 * Fetches the mobile switch list, stores the search-text-field switch through SwitchDao, and
 * forwards the list to the handler. fetchSwitches starts the request on the response handler built
 * in the constructor. onSuccess updates the stored switch before sending 5378, and onError sends
 * 5380.
 */
package com.mivaro.mobile.ebuy.cloud.home;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.db.dao.search.SwitchDao;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.promo.MobileSwitchListRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;

import java.util.List;
import java.util.Map;

public class SwitchLoader implements DefaultJsonListener {
    private JsonResponseHandler request;

    private Handler handler;

    public SwitchLoader(Handler mHandler) {
        request = new JsonResponseHandler(this);
        this.handler = mHandler;
    }

    public void fetchSwitches() {
        MobileSwitchListRequest cmdtyRequest = new MobileSwitchListRequest(request);
        cmdtyRequest.executeAsync();
    }

    @Override
    public void onError(int httpStatusCode, String errorMsg) {
        handler.sendEmptyMessage(5380);
    }

    @Override
    public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> dataMap) {
        boolean iVerifycation = false;

        final List<Map<String, DefaultJSONParser.JSONDataHolder>> switchList =
                dataMap.get("switchList").getList();

        // A null or empty list sends nothing and leaves the stored switch untouched.
        if (switchList != null && switchList.size() > 0) {

            for (int i = 0; i < switchList.size(); i++) {

                // Each entry named SearchTextField with a non-empty value is saved; with
                // duplicates, saveSwitchData runs once per match.
                if ("SearchTextField".equals(switchList.get(i).get("switchName").getString())) {
                    String switchValue = switchList.get(i).get("switchValue").getString();

                    if (switchValue != null && switchValue.length() > 0) {
                        SwitchDao.getInstance().saveSwitchData(switchValue);
                        iVerifycation = true;
                    }
                }
            }

            // When no entry matched with a value, the stored switch is deleted, so a value saved
            // from an earlier response does not remain.
            if (!iVerifycation) {
                SwitchDao.getInstance().deleteSwitchData();
            }

            Message message = handler.obtainMessage();
            message.obj = switchList;
            message.what = 5378;
            handler.sendMessage(message);
        }
    }
}
