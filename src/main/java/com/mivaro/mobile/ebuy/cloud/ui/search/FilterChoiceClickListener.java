/*
 * Handles a pick in the single-choice dialog for the filter at parent.activity.filterIndex. It
 * records the pick in the static maps, arrays and lists of CategoryFilterActivity, then refreshes
 * the filter list. names and values are parallel arrays whose entry 0 is "全部", so which counts
 * that extra slot.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.content.DialogInterface;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.io.UnsupportedEncodingException;

class FilterChoiceClickListener implements DialogInterface.OnClickListener {
    final FilterItemClickListener parent;

    private final String[] names;
    private final String[] values;

    FilterChoiceClickListener(FilterItemClickListener parent,
            String[] names, String[] values) {
        this.parent = parent;
        this.names = names;
        this.values = values;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // With no filter data loaded, the dialog just closes and nothing is recorded.
        if(CategoryFilterActivity.filterData.size()==0){
            return;
        }
        final String fieldNameDesc = CategoryFilterActivity.filterData.get(parent.activity.filterIndex).get("fieldNameDesc").getString();
        // The stored position becomes the preselected item the next time FilterItemClickListener
        // opens this field's dialog.
        CategoryFilterActivity.selectedPositions.put(fieldNameDesc, which);
        CategoryFilterActivity.selectedDescs.put(fieldNameDesc, names[which]);
        CategoryFilterActivity.labels[parent.activity.filterIndex] = values[which];
        parent.activity.filterAdapter.notifyDataSetChanged();
        try{
            // Picking "全部" blanks the slot only when selectedValues already reaches filterIndex.
            // Other picks call set without that check, so selectedValues and selectedCodes must
            // already hold one entry per filter index.
            if ("全部".equals(names[which])) {
                final int filterNum = CategoryFilterActivity.selectedValues.size();
                if (parent.activity.filterIndex < filterNum) {
                    CategoryFilterActivity.selectedValues.set(parent.activity.filterIndex, "");
                    CategoryFilterActivity.selectedCodes.set(parent.activity.filterIndex, "");
                }
            } else {
                CategoryFilterActivity.selectedValues.set(parent.activity.filterIndex, new String(names[which].getBytes("UTF-8"),"UTF-8"));
                CategoryFilterActivity.selectedCodes.set(parent.activity.filterIndex, new String(values[which].getBytes("UTF-8"),"UTF-8"));
            }
        }catch(UnsupportedEncodingException e){
            LogUtil.logMessage(this, e.getMessage().toString());
        }
    }
}
