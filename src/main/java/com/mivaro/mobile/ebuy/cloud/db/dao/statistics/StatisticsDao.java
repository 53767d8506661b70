/*
 * Records usage statistics: one row per page visit in table_pageinfo and one row per search in
 * table_searchinfo. Both methods read the current user from EnvConfig's bean store. They tag the
 * row "G" when there is no userBean, or "R" together with the logonId when there is one.
 */
package com.mivaro.mobile.ebuy.cloud.db.dao.statistics;

import android.content.ContentValues;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.prefs.CloudDatabaseHelper;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

/**
 * 统计分析操作dao
 */
public class StatisticsDao {
    private static StatisticsDao mStatisticsDao;

    public static StatisticsDao getInstance() {
        if (mStatisticsDao == null) {
            mStatisticsDao = new StatisticsDao();
        }
        return mStatisticsDao;
    }

    /**
     * indate, outdate and order are stored exactly as passed; nothing checks that outdate comes
     * after indate.
     */
    public void statisticsPageInfo(String pagename, String indate,
                                   String outdate, int order) {
        CloudDatabaseHelper dbHelper = EnvConfig.getInstance()
                .getDbHelper();
        ContentValues value = new ContentValues();
        UserBean userBean = (UserBean) EnvConfig.getInstance()
                .getBeanStore().getBean("userBean");
        // A guest row leaves loginname unset, so that column is absent from the inserted values.
        if (userBean == null) {
            value.put("logintype", "G");
        } else {
            value.put("logintype", "R");
            value.put("loginname", userBean.logonId);
        }
        // A null or empty page name is replaced by the default shop name, so rows written here
        // never have an empty pagename.
        if (pagename == null || pagename.equals("")) {
            value.put("pagename", "示例商城");
        } else {
            value.put("pagename", pagename);
        }
        value.put("indate", indate);
        value.put("outdate", outdate);
        value.put("pageorder", order);
        dbHelper.insert("table_pageinfo", value);
    }

    public void statisticsSearchInfo(String keyword, String count) {
        // A null or empty keyword writes nothing; otherwise count is stored as the string the
        // caller gave.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        CloudDatabaseHelper dbHelper = EnvConfig.getInstance()
                .getDbHelper();
        ContentValues value = new ContentValues();
        UserBean userBean = (UserBean) EnvConfig.getInstance()
                .getBeanStore().getBean("userBean");
        if (userBean == null) {
            value.put("logintype", "G");
        } else {
            value.put("logintype", "R");
            value.put("loginname", userBean.logonId);
        }
        value.put("keyword", keyword);
        value.put("count", count);
        dbHelper.insert("table_searchinfo", value);
    }
}
