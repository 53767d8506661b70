/*
 * Background task that records one page visit in statistics storage. It saves the held activity's
 * page title and start time, the current time as the end time, and the number given to the
 * constructor.
 */
package com.mivaro.mobile.ebuy.cloud;

import android.os.AsyncTask;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.dao.statistics.StatisticsDao;

import java.text.SimpleDateFormat;
import java.util.Date;

class PageStatisticsTask extends AsyncTask<String, Void, Boolean> {
    final SuningEBuyActivity activity;
    private final int numb;

    PageStatisticsTask(final SuningEBuyActivity activity, final int numb) {
        super();
        this.activity = activity;
        this.numb = numb;
    }

    @Override
    protected Boolean doInBackground(final String... params) {
        // Uses a 24-hour pattern, so a visit ending at 3:05:09 in the afternoon is stored with the
        // time part 15:05:09.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String now = dateFormat.format(new Date());
        StatisticsDao.getInstance().statisticsPageInfo(activity.pageTitle,
                activity.startDate, now, numb);
        LogUtil.logMessage2(this, "pageTitle = " + activity.pageTitle);
        LogUtil.logMessage2(this, "startDate = " + activity.startDate);
        LogUtil.logMessage2(this, "now = " + now);
        LogUtil.logMessage2(this, "numb = " + numb);
        return null;
    }
}
