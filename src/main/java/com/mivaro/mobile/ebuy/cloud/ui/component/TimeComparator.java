/*
 * Orders ComponentData items by the lastUpdate string in their data maps, newest first, for
 * RequestListAdapter.sortItems; both strings are parsed with the yyyy-MM-dd HH:mm:ss.SSS pattern,
 * and a ParseException makes the pair compare as equal.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/*比较时间大小的类*/
class TimeComparator implements Comparator {
    /*所属的Adapter*/
    final RequestListAdapter adapter;
    /*获得日期*/
    private SimpleDateFormat dateFormat;

    TimeComparator(RequestListAdapter adapter) {
        this.adapter = adapter;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    }

    /**
     *
     * @param a 准备被比较的数据1
     * @param b 准备被比较的数据2
     * @return 按lastUpdate倒序的比较结果，解析失败时为0
     */
    public int compareByTime(ComponentData a, ComponentData b) {
        int i = 0;
        try {
            /*
            a 更新
             */
            Date aTime = dateFormat.parse(a.getDataMap().get("lastUpdate").getString());
            Date bTime = dateFormat.parse(b.getDataMap().get("lastUpdate").getString());
            // Reversed comparison: when a's time is later than b's, bTime.compareTo(aTime) is
            // negative, so a sorts first.
            i = bTime.compareTo(aTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return i;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((ComponentData) lhs, (ComponentData) rhs);
    }
}
