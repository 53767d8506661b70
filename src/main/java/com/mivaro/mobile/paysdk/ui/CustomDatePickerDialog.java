/*
 * Builds a date picker dialog that hides one of its three fields: MONTH_DAY hides the year,
 * YEAR_DAY the month and YEAR_MONTH the day, and the title is formatted to match. The constructor
 * sets YEAR_MONTH and the first title. When the default language is English, setType remaps the
 * type. show() searches the dialog's view tree for the DatePicker and hides the chosen field.
 */
package com.mivaro.mobile.paysdk.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 满足产品不同需求的datepicker
 */
public class CustomDatePickerDialog extends DatePickerDialog {

    private static final int VERSION_CODES_HONEYCOMB = 11;

    public static final int MONTH_DAY = 0;
    public static final int YEAR_DAY = 1;
    public static final int YEAR_MONTH = 2;

    /**
     * Holds one of MONTH_DAY, YEAR_DAY or YEAR_MONTH after the English remap.
     */
    private int mType;

    /**
     * Only the year, month and day are overwritten, so the time of day stays at creation time;
     * only the date part is formatted.
     */
    private final Calendar mCalendar = Calendar.getInstance();// 当前日历

    private String mLocaleLanguage;

    public CustomDatePickerDialog(Context context, OnDateSetListener callBack,
                                  int year, int monthOfYear,                               int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        // The language is captured before setType, because initType reads it.
        mLocaleLanguage = Locale.getDefault().getLanguage();
        setType(YEAR_MONTH);
        updateTitle(year, monthOfYear, dayOfMonth);
    }

    private DatePicker findDatePicker(ViewGroup group) {
        // Depth-first search that returns the first DatePicker found, or null when the group is
        // null or holds none.
        if (group != null) {
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null) {
                        return result;
                    }
                }
            }
        }
        return null;
    }

    private void initChildView(DatePicker picker) {
        // Relies on the picker's first child holding a layout whose children are all
        // NumberPickers; any other hierarchy makes these casts throw ClassCastException.
        ViewGroup parent = (ViewGroup) picker.getChildAt(0);
        ViewGroup parentChild = (ViewGroup) parent.getChildAt(0);
        // 获取天，月,年的view
        int childCount = parentChild.getChildCount();
        for (int i = 0; i < childCount; i++) {
            NumberPicker v = (NumberPicker) parentChild.getChildAt(i);
            int maxValue = v.getMaxValue();
            String val = String.valueOf(maxValue);
            // Fields are told apart by their maximum: more than two digits (such as 2100) means
            // year, 12 or less (such as 11) means month, and anything else (such as 31) means day.
            if (val.length() > 2) {
                if (mType == MONTH_DAY) {
                    v.setVisibility(View.GONE);
                }
            } else if (maxValue <= 12) {// 12
                if (mType == YEAR_DAY) {
                    v.setVisibility(View.GONE);
                }
            } else {// 31
                if (mType == YEAR_MONTH) {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 英文环境下调整显示类型
     */
    private void initType() {
        // Under English the types rotate: MONTH_DAY becomes YEAR_MONTH, YEAR_DAY becomes
        // MONTH_DAY, and YEAR_MONTH becomes YEAR_DAY; the new value drives both the title and the
        // hiding.
        if (mLocaleLanguage.equals(Locale.ENGLISH.getLanguage())) {
            if (mType == MONTH_DAY) {
                mType = YEAR_MONTH;
            } else if (mType == YEAR_DAY) {
                mType = MONTH_DAY;
            } else if (mType == YEAR_MONTH) {
                mType = YEAR_DAY;
            }
        }
    }

    private void updateTitle(int year, int monthOfYear, int dayOfMonth) {
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, monthOfYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String title;
        // MONTH_DAY drops the year and YEAR_MONTH drops the day; any other value, including
        // YEAR_DAY, shows the full date with an abbreviated weekday and month.
        if (mType == MONTH_DAY) {
            title = DateUtils.formatDateTime(getContext(),
                    mCalendar.getTimeInMillis(), DateUtils.FORMAT_NO_YEAR);
        } else if (mType == YEAR_MONTH) {
            title = DateUtils.formatDateTime(getContext(),
                    mCalendar.getTimeInMillis(), DateUtils.FORMAT_NO_MONTH_DAY
                            | DateUtils.FORMAT_SHOW_YEAR);
        } else {
            title = DateUtils.formatDateTime(getContext(),
                    mCalendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_SHOW_WEEKDAY
                            | DateUtils.FORMAT_SHOW_YEAR
                            | DateUtils.FORMAT_ABBREV_MONTH
                            | DateUtils.FORMAT_ABBREV_WEEKDAY);
        }
        setTitle(title);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        super.onDateChanged(view, year, monthOfYear, dayOfMonth);
        // The title follows every change made in the picker.
        updateTitle(year, monthOfYear, dayOfMonth);
    }

    /**
     * 0: 月日 1:年日 2:年月
     */
    public void setType(int type) {
        // mType is overwritten with the caller's value first, so repeated calls never stack the
        // remap. The title is not refreshed here, only at the next date change.
        mType = type;
        initType();
    }

    @Override
    public void show() {
        // super.show() must run first so the window's views exist before the search.
        super.show();
        DatePicker picker = findDatePicker((ViewGroup) getWindow()
                .getDecorView());
        if (picker != null) {
            if (android.os.Build.VERSION.SDK_INT >= VERSION_CODES_HONEYCOMB) {
                initChildView(picker);
            } else {
                ViewGroup parent = (ViewGroup) picker.getChildAt(0);
                // Before API 11 the child at index mType is hidden, so which field disappears
                // depends on the order of the picker's children.
                parent.getChildAt(mType).setVisibility(View.GONE);
            }
        }
    }
}
