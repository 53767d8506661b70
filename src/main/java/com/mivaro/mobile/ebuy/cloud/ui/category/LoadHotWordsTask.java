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
        return loadSwitchData(params);
    }

    /**
     * Picks one hot word at random for the search bar, or clears the bar when none are loaded.
     */
    protected void showHotWord(String[] switchs) {
        super.onPostExecute(switchs);
        if (switchs != null && switchs.length > 0) {
            // The first character of the random double is taken as the index; e.g. 2.7 with 5
            // words gives index 2.
            int index = Integer.valueOf(String.valueOf((Math.random() * switchs.length))
                    .substring(0, 1)).intValue();
            // A single-digit index only covers arrays of up to 10 words.
            activity.searchText.setText(switchs[index]);

        } else {
            activity.searchText.setText("");
        }
    }

    protected String[] loadSwitchData(Integer... params) {
        // Runs on the background thread; the result is passed to onPostExecute on the UI thread.
        return SwitchDao.getInstance().getSwitchData();
    }


    @Override
    protected void onPostExecute(String[] result) {
        showHotWord(result);
    }

}
