/*
 * Handles a tap on a product row's checkbox, updates the checked flags in
 * ProductListAdapter.products and reports the adapter's selectedCount to its result handler as
 * message 8462. With multiSelect set, the tapped row becomes the only checked product and
 * selectedCount is left unchanged. Otherwise at most one product can be checked, and checking a
 * second one is undone with a toast and no message. The flags are stored as the strings "true" and
 * "false", which buildItemView parses back when rows are rebound.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import com.mivaro.mobile.ebuy.cloud.R;

class ProductCheckListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    private final int position;
    private final ProductListViewHolder holder;

    ProductCheckListener(ProductListAdapter adapter, int position, ProductListViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        boolean checked;
        CheckBox checkBox = (CheckBox) v;
        // isChecked already holds the new state, because a CheckBox toggles before its click
        // listener runs.
        checked = checkBox.isChecked();

        if (adapter.multiSelect) {
            int size = adapter.products.size();
            for (int i = 0; i < size; i++) {
                if (position != i) {
                    adapter.products.get(i).setProductChecked(String.valueOf(false));
                    // holder is this row's view, so it is checked again after the loop. The other
                    // visible rows update only when they are rebound.
                    holder.checkBox.setChecked(false);
                } else {
                    adapter.products.get(i).setProductChecked(String.valueOf(true));
                    holder.checkBox.setChecked(true);
                }
            }
            holder.checkBox.setChecked(true);
        } else {
            if (checked) {
                // Example: with selectedCount 1, checking another row reverts the box, clears its
                // flag, shows the toast and returns; unchecking the selected row drops the count
                // to 0.
                if (adapter.selectedCount == 1) {
                    checkBox.setChecked(false);
                    adapter.products.get(position).setProductChecked(String.valueOf(false));
                    adapter.activity.showToastRes(R.string.can_only_one_select);
                    return;
                } else {
                    adapter.selectedCount++;
                }
            } else {
                adapter.selectedCount--;
            }
            adapter.products.get(position).setProductChecked(String.valueOf(checked));
        }

        Message msg = new Message();
        msg.what = 8462;
        msg.arg1 = adapter.selectedCount;
        adapter.resultHandler.sendMessage(msg);
    }
}
