/*
 * Records a search's keyword and category through StatisticsDao on a background thread, keeping
 * that write off the UI thread; the execute arguments are ignored and the result is always false.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.os.AsyncTask;

import com.mivaro.mobile.ebuy.cloud.db.dao.statistics.StatisticsDao;

class StatisticsSearchTask extends AsyncTask<String, Integer, Boolean> {
	private final String keyword;

	private final String category;

	final MixSearchActivitys activity;

	StatisticsSearchTask(MixSearchActivitys activity, String keyword, String category) {
		this.activity = activity;
		this.keyword = keyword;
		this.category = category;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		StatisticsDao.getInstance().statisticsSearchInfo(keyword, category);
		return false;
	}
}
