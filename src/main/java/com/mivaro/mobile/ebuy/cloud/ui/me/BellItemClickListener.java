/*
 * Plays the tapped notification sound in SelectBellActivity and marks it as the single checked
 * row. Row 0 is the system default notification sound, and row n maps to ringtoneManager entry n -
 * 1.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.ui.me.adapter.ChoiceViewHolder;

/**
 * 提示音列表点击事件
 *
 */
class BellItemClickListener implements AdapterView.OnItemClickListener {

    final SelectBellActivity activity;

    BellItemClickListener(SelectBellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                                        long arg3) {
        Uri iconUri;
        // Receives the previous choice's ringtone index, because currentBell has not been updated
        // yet at this point.
        activity.handleRequestCode(activity.currentBell - 1);
        ChoiceViewHolder mHolder = new ChoiceViewHolder(arg0);
        mHolder.markView.setClickable(false);
        activity.ringName = activity.ringTitles.get(position).toString();
        // Clearing before putting leaves exactly one checked position in the adapter.
        activity.ringAdapter.checkedPositions.clear();
        activity.ringAdapter.checkedPositions.put(position, true);
        activity.ringAdapter.notifyDataSetChanged();
        if (position != 0) {
            // For example, row 3 plays ringtone 2. If playing throws, the error is printed and
            // currentBell keeps its old value.
            try {
                activity.ringtoneManager.getRingtone(position - 1).play();
                activity.currentBell = position;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (position == 0) {
            // Row 0 looks up the device's current default notification sound instead of an indexed
            // ringtone.
            iconUri = RingtoneManager.getActualDefaultRingtoneUri(
                    activity, RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ring = RingtoneManager.getRingtone(activity, iconUri);
            ring.play();
            activity.currentBell = position;
        }
    }
}
