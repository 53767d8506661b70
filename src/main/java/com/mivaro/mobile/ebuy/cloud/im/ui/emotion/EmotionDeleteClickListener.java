/*
 * Shows the activity's loading dialog and sends one request for every checked package. The order
 * ids are joined with commas in list order and passed to requestEmotionFile with 1064, the
 * activity's registrationId and "3".
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;

import java.util.List;

class EmotionDeleteClickListener implements View.OnClickListener {

    final EmotionManagerActivity activity;

    EmotionDeleteClickListener(EmotionManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.show();

        List<EmotionShopDetail> details = activity.adapter.getCheckedDetails();
        String value = "";
        int size = details.size();
        // Example: ids A, B and C give "A,B," from the loop, and then "A,B,C" once the last id is
        // appended; a single id yields just that id.
        if (size>1) {
            for (int i=0; i<details.size()-1; i++) {
                value += details.get(i).getEmojiOrderId() + ",";
            }
        }
        value += details.get(size-1).getEmojiOrderId();
        
        EmotionManager.getInstance().requestEmotionFile(1064, EmotionManagerActivity.registrationId, "3", null, value);
    }

}
