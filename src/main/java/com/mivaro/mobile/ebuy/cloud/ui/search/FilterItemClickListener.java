/*
 * Opens the option dialog for a tapped filter row. It reads that filter's option labels and codes
 * from CategoryFilterActivity.filterData and puts "全部" in front of both lists. The dialog
 * preselects the last pick stored for the field. The tapped index is saved in
 * activity.filterIndex, which FilterChoiceClickListener then reads to know which filter a pick
 * belongs to.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryFilterActivity activity;

    FilterItemClickListener(CategoryFilterActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        final List<String> tmpNames = new ArrayList<String>();
        final List<String> tmpValues = new ArrayList<String>();
        final int filterNum = CategoryFilterActivity.filterData.size();
        // Wraps the position the same way FilterAdapter does, so the index matches the row that
        // was drawn.
        if (position > 0) {
            position = position % filterNum;
        }
        activity.filterIndex = position;
        final Map<String, JSONDataHolder> element = CategoryFilterActivity.filterData.get(position);
        final List<Map<String, JSONDataHolder>> dataList = element.get("values").getList();
        final int valueSize = dataList.size();
        final Integer itemIndex = CategoryFilterActivity.selectedPositions.get(CategoryFilterActivity.filterData.get(
                activity.filterIndex).get("fieldNameDesc").getString());
        // With no earlier pick, index 0 is preselected, which is the "全部" entry. Stored positions
        // already count that leading slot.
        final Integer initialChoice = itemIndex == null ? 0 : itemIndex;
        for (int i = 0; i < valueSize; i++) {
            final Map<String, JSONDataHolder> data = dataList.get(i);
            tmpNames.add(data.get("valueDesc").getString());
            tmpValues.add(data.get("value").getString());
        }
        // savedStatesA and savedStatesB keep the raw labels and codes without the "全部" entry.
        activity.savedStatesA = tmpNames.toArray();
        activity.savedStatesB = tmpValues.toArray();
        // Each array is one longer than the options. For example, 3 options give 4 entries, with
        // "全部" at 0 and the options at 1..3.
        final String[] states = new String[(activity.savedStatesA.length + 1)];
        final String[] values = new String[(activity.savedStatesB.length + 1)];
        states[0] = "全部";
        values[0] = "全部";
        System.arraycopy(activity.savedStatesA, 0, states, 1, activity.savedStatesA.length);
        System.arraycopy(activity.savedStatesB, 0, values, 1, activity.savedStatesB.length);
        final AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(activity);
        choiceBuilder.setTitle(R.string.selectTitle);
        choiceBuilder.setSingleChoiceItems(states, initialChoice, new FilterChoiceClickListener(this, states,
                values));
        choiceBuilder.show();
    }
}
