/*
 * Holds a report reason row's check image and reason text so ReportReasonAdapter can reuse them.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ReportReasonViewHolder {
    ImageView checkView;
    TextView reasonView;
}
