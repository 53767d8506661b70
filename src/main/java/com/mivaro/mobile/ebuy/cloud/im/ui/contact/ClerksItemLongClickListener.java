/*
 * Records the long-pressed row index in the activity's shared position field.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long-click listener to track the currently selected clerk position.
 */
class ClerksItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ClerksAcitivity activity;

    ClerksItemLongClickListener(ClerksAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        activity.position = position;
        // Returning false leaves the long click unconsumed, so the list can still go on to show a
        // context menu if one is registered.
        return false;
    }
}
