/*
 * Saves the chosen notification sound and closes SelectBellActivity, returning the sound's name to
 * the caller.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.im.ui.SettingsActivity;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

/**
 * 保存按钮点击事件
 *
 */
class BellSaveClickListener implements View.OnClickListener {

    final SelectBellActivity activity;

    BellSaveClickListener(SelectBellActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // Stores the checked row under "ring" and the ring name under "bellType" in the RING
        // preference file.
        SharedPreferencesUtil.putValue(FileType.RING,
                "ring", Integer.valueOf(activity.ringList.getCheckedItemPosition()));
        SharedPreferencesUtil.putValue(FileType.RING,
                "bellType", activity.ringName);
        Toast.makeText(activity, "提示音保存成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(activity,
                SettingsActivity.class);
        intent.putExtra("bellType", activity.ringName);
        // The result is set before finish() so that the caller receives RESULT_OK together with
        // the bellType extra.
        activity.setResult(Activity.RESULT_OK, intent);
        // Uses the same row-minus-one offset as BellItemClickListener, so the default row 0 gives
        // -1.
        activity.handleRequestCode(activity.ringList.getCheckedItemPosition() - 1);
        activity.finish();
    }

}
