/*
 * Reacts to adapter data notifications by marking the owning ReboundAdapterView's data as changed,
 * updating its old and new item counts and requesting a new layout. Invalidation saves instance
 * state when ids are stable, and a later change that repopulates the empty adapter restores it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.database.DataSetObserver;
import android.os.Parcelable;

class AdapterDataObserver extends DataSetObserver {
	
	final ReboundAdapterView adapterView;
	
	private Parcelable savedState = null;
	
	AdapterDataObserver(ReboundAdapterView adapterView) {
		this.adapterView = adapterView;
	}

	@Override
	public void onChanged() {
		adapterView.setDataChanged(true);

		adapterView.setOldItemCount(adapterView.getItemCount());
		adapterView.setItemCount(adapterView.getAdapter().getCount());

		// Restores only when ids are stable, state was saved, and the count went from 0 to above
		// 0, for example 0 to 12 after an invalidation; otherwise sync state is remembered.
		if (adapterView.getAdapter().hasStableIds() && 
				savedState != null && adapterView.getOldItemCount() == 0 && 
				adapterView.getItemCount() > 0) {

			adapterView.onRestoreInstanceState(savedState);
			savedState = null;
		} else {
			adapterView.rememberSyncState();
		}

		adapterView.checkFocus();
		adapterView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		adapterView.setDataChanged(true);

		if (adapterView.getAdapter().hasStableIds()) {
			savedState = adapterView.onSaveInstanceState();
		}

		adapterView.setOldItemCount(adapterView.getItemCount());
		adapterView.setItemCount(0);
		adapterView.setSelectedPosition(-1);
		adapterView.setSelectedRowId(Long.MIN_VALUE);
		adapterView.setNextSelectedPosition(-1);
		adapterView.setNextSelectedRowId(Long.MIN_VALUE);
		adapterView.setNeedSync(false);

		adapterView.checkSelectionChanged();
		adapterView.checkFocus();
		adapterView.requestLayout();
	}
}
