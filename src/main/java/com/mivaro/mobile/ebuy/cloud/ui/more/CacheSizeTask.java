/*
 * Computes a formatted size of the cache directory on a background thread, then on the UI thread
 * writes it into the settings page's info text and enables activity.hotlineButton only when the
 * cache is not empty.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.os.AsyncTask;

import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

/**
 * 获取缓存大小的异步任务
 * 
 */
class CacheSizeTask extends AsyncTask<Void, Void, String> {

    /**
     * 构造函数
     * 
     * @param activity
     *            设置页面
     */
    CacheSizeTask(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... args) {

        return CommonUtils.formatDirectorySize(CommonUtils.cacheDir);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The formatted text is set first. A null result then overwrites it with an empty string
        // and disables the button, and the exact string "0.0K" also counts as empty and disables
        // it.
        activity.infoText.setText(String.format(activity.getResources().getString(2131362449), result));
        if(result == null){
            activity.infoText.setText("");
            activity.hotlineButton.setEnabled(false);
        }else if ("0.0K".equals(result)){
            activity.hotlineButton.setEnabled(false);
        }else{
            activity.hotlineButton.setEnabled(true);
        }

    }

    /** 设置页面 */
    final SettingActivity activity;

}
