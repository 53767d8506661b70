/*
 * Keeps the ProductBean checked flags in step with a checkbox tap and reports the running
 * checkedCount to the activity handler as message 8462, which redraws the list.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.ProductBean;

class FavoriteCheckBoxClickListener implements View.OnClickListener {

	final FavoriteCheckAdapter adapter;

	private final int position;

	FavoriteCheckBoxClickListener(final FavoriteCheckAdapter adapter,
			final int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		final CheckBox cb = (CheckBox) v;
		boolean checked = cb.isChecked();
		ProductBean product = adapter.products.get(position);
		product.setProductChecked(String.valueOf(checked));
		
		// Single-select clears every other entry and sets this one. The checkBox calls act on the
		// adapter's last bound holder, and the redraw from 8462 then shows each row's flag from
		// products.
		if (adapter.singleSelect) {
			int size = adapter.products.size();
			int i = 0;
			for (i = 0;i < size;i++) {
				if (position != i) {
					adapter.products.get(i).setProductChecked(
							String.valueOf(false));
					adapter.viewHolder.checkBox.setChecked(false);
				} else {
					adapter.products.get(i).setProductChecked(
							String.valueOf(true));
					adapter.viewHolder.checkBox.setChecked(true);
				}
			}
		} else {
			// Multi-select refuses a new tick once checkedCount is 1. The tap is undone, the flag
			// reset and a warning shown, and no message is sent. For example, a count of 1 plus a
			// new tick stays at 1.
			if (checked) {
				if(adapter.checkedCount == 1) {
					cb.setChecked(false);
					product.setProductChecked(String.valueOf(false));
					adapter.activity.showMessageById(R.string.favorite_multi_checked_warn);
					return;
				} else {
					adapter.checkedCount ++;
				}
			} else {
				adapter.checkedCount --;
			}
		}

		final Message msg = new Message();
		msg.what = 8462;
		msg.arg1 = adapter.checkedCount;
		adapter.activityHandler.sendMessage(msg);
	}

}
