/*
 * Looks up a choice row's label and mark views once, in the constructor. SingleChoiceAdapter keeps
 * this object as the row's tag, so reused rows skip the lookups.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ChoiceViewHolder {
    public TextView labelView;
    public ImageView markView;
    
    public ChoiceViewHolder(View convertView) {
        labelView = (TextView) convertView.findViewById(2131494870);
        markView = (ImageView) convertView.findViewById(2131494871);
    }
}
