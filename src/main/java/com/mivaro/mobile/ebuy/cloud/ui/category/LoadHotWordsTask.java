/*
 * Reads hot-word strings through SwitchDao on a background thread, then on the main thread puts
 * one of them, picked at random, into the category screen's search bar. If none come back, the bar
 * is cleared.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.os.AsyncTask;

import com.mivaro.mobile.ebuy.cloud.db.dao.search.SwitchDao;

class LoadHotWordsTask extends AsyncTask<Integer, Integer, String[]> {

    final FirstCategoryActivity activity;

    LoadHotWordsTask(FirstCategoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected String[] doInBackground(Integer... params) {
        // The params are passed along, but the DAO call does not use them.
        return loadSwitchData(params);
    }

    protected void showHotWord(String[] switchs) {
        super.onPostExecute(switchs);
        if (switchs != null && switchs.length > 0) {
            // The random double is truncated to give the index; e.g. 2.7 with 5
            // words gives index 2.
            int index = (int) (Math.random() * switchs.length);
            // The index covers every loaded word.
            activity.searchText.setText(switchs[index]);

        } else {
            // A null or empty result clears any word left from an earlier resume.
            activity.searchText.setText("");
        }
    }

    protected String[] loadSwitchData(Integer... params) {
        return SwitchDao.getInstance().getSwitchData();
    }


    @Override
    protected void onPostExecute(String[] result) {
        showHotWord(result);
    }

}
