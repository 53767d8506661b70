package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view group whose children come from an Adapter, with a selected position that follows the
 * adapter's data (kept in sync by AdapterDataObserver, announced through PendingCheckHandler).
 */
public abstract class ReboundAdapterView<T extends Adapter> extends ViewGroup {

	/** Adapter position of the first child view. */
	int firstPosition;
	int itemCount;
	int oldItemCount;
	int selectedPosition = -1;
	long selectedRowId = Long.MIN_VALUE;
	int nextSelectedPosition = -1;
	long nextSelectedRowId = Long.MIN_VALUE;
	boolean dataChanged;
	boolean needSync;
	int syncPosition;
	long syncRowId = Long.MIN_VALUE;
	private int oldSelectedPosition = -1;
	private OnItemSelectedListener onItemSelectedListener;
	private PendingCheckHandler selectionNotifier;

	public ReboundAdapterView(Context context) {
		super(context);
	}

	public ReboundAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract T getAdapter();

	public abstract void setAdapter(T adapter);

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	public int getFirstPosition() {
		return firstPosition;
	}

	public int getItemCount() {
		return itemCount;
	}

	void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	int getOldItemCount() {
		return oldItemCount;
	}

	void setOldItemCount(int oldItemCount) {
		this.oldItemCount = oldItemCount;
	}

	boolean isDataChanged() {
		return dataChanged;
	}

	void setDataChanged(boolean dataChanged) {
		this.dataChanged = dataChanged;
	}

	void setNeedSync(boolean needSync) {
		this.needSync = needSync;
	}

	void setSelectedPosition(int position) {
		selectedPosition = position;
		selectedRowId = position < 0 || getAdapter() == null ? Long.MIN_VALUE : getAdapter().getItemId(position);
	}

	void setSelectedRowId(long rowId) {
		selectedRowId = rowId;
	}

	void setNextSelectedPosition(int position) {
		nextSelectedPosition = position;
		nextSelectedRowId = position < 0 || getAdapter() == null ? Long.MIN_VALUE : getAdapter().getItemId(position);
	}

	void setNextSelectedRowId(long rowId) {
		nextSelectedRowId = rowId;
	}

	public int getSelectedItemPosition() {
		return nextSelectedPosition;
	}

	public View getSelectedView() {
		return selectedPosition < 0 ? null : getChildAt(selectedPosition - firstPosition);
	}

	/** Remembers the selected item so the next layout can find it again in the new data. */
	void rememberSyncState() {
		if (getChildCount() > 0 && selectedPosition >= 0) {
			needSync = true;
			syncPosition = selectedPosition;
			syncRowId = selectedRowId;
		}
	}

	/** Focusable only while there is data to show. */
	void checkFocus() {
		T adapter = getAdapter();
		boolean empty = adapter == null || adapter.getCount() == 0;
		setFocusable(!empty);
		setFocusableInTouchMode(!empty);
	}

	/** Tells the listener when the selection moved since the last check. */
	void checkSelectionChanged() {
		if (selectedPosition != oldSelectedPosition) {
			selectionChanged();
			oldSelectedPosition = selectedPosition;
		}
	}

	void selectionChanged() {
		if (onItemSelectedListener == null) {
			return;
		}
		if (dataChanged) {
			// Positions are stale until layout has run; the notifier waits for it.
			if (selectionNotifier == null) {
				selectionNotifier = new PendingCheckHandler(this);
			}
			selectionNotifier.post(selectionNotifier);
		} else {
			fireOnSelected();
		}
	}

	void fireOnSelected() {
		if (onItemSelectedListener == null) {
			return;
		}
		int selection = getSelectedItemPosition();
		if (selection >= 0) {
			onItemSelectedListener.onItemSelected(this, getSelectedView(), selection, getAdapter().getItemId(selection));
		} else {
			onItemSelectedListener.onNothingSelected(this);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		return super.onSaveInstanceState();
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
	}
}
