/*
 * Screen for choosing the new-message notification sound. onCreate reads the saved row from the
 * RING preferences and builds the titles: a follow-system entry at row 0, then the notification
 * ringtones. It then checks that row in a single-choice list. Row clicks go to
 * BellItemClickListener and saving to BellSaveClickListener. Leaving through back or the home
 * arrow calls handleRequestCode to stop the sound.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.ui.me.adapter.SingleChoiceAdapter;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

import java.util.ArrayList;
import java.util.List;

public class SelectBellActivity extends AuthedActivity {

	/**
	 * Row 0 is the follow-system entry, so row n maps to ringtone cursor position n - 1.
	 */
	List<String> ringTitles;
	ListView ringList;
	SingleChoiceAdapter ringAdapter;
	RingtoneManager ringtoneManager;
	private Cursor ringCursor;
	private Button saveButton;
	String ringName;
	int currentBell;
	private OnItemClickListener itemClickListener = new BellItemClickListener(SelectBellActivity.this);

	/**
	 * Any position other than -1 stops the previous ringtone played through ringtoneManager. -1,
	 * the follow-system row, stops the ringtone at the actual default URI of type 2 instead.
	 */
	void handleRequestCode(int i){
		if (i != -1) {
			ringtoneManager.stopPreviousRingtone();
			LogUtil.logDebug("json","关闭铃声1curBell = "+i);
		}else if (i == -1) {
			LogUtil.logDebug("json","关闭铃声2curBell = "+i);
			Uri uri = RingtoneManager.getActualDefaultRingtoneUri(this, 2);
			Ringtone rt = RingtoneManager.getRingtone(this, uri);
			rt.stop();
		}
	}

	static void callHandleRequestCode(SelectBellActivity activity, int i) {
		activity.handleRequestCode(i);
	}

	private void setupActionBar() {
		saveButton = createSaveButton();
		// largeSpacing and smallSpacing give the save button's width and height, placed at the
		// right and centered vertically.
		LayoutParams layoutParams = new LayoutParams(largeSpacing, smallSpacing,
				Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		getSupportActionBar().setCustomView(saveButton, layoutParams);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
	}

	private Button createSaveButton() {
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar_button, null);
		Button button = (Button) view;
		button.setText("保存");
		button.setOnClickListener(new BellSaveClickListener(this));
		return button;
	}

	public void loadRingtones() {
		ringTitles = new ArrayList<String>();
		// This row is added before the cursor rows, which puts every ringtone one row below its
		// cursor position.
		ringTitles.add("跟随系统");

		ringtoneManager = new RingtoneManager(this);
		ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
		ringCursor = ringtoneManager.getCursor();
		// An empty cursor leaves only the follow-system row.
		if (ringCursor.moveToFirst()) {
			do {
				String title = ringCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
				ringTitles.add(title);
			} while (ringCursor.moveToNext());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_ring);
		setTitle("新消息提示音");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setupActionBar();
		// Defaults to row 0, the follow-system entry, when nothing is saved.
		currentBell = (Integer) SharedPreferencesUtil.getValue(FileType.RING, "ring", 0);
		ringList = (ListView) findViewById(R.id.ring_list);

		loadRingtones();

		ringAdapter = new SingleChoiceAdapter(SelectBellActivity.this, currentBell, ringTitles);
		ringList.setAdapter(ringAdapter);
		ringList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The stored row is the list's choice until another is clicked, as saving reads it.
		ringList.setItemChecked(currentBell, true);
		// currentBell must index ringTitles; a saved row past the current ringtone count throws
		// here.
		ringName = ringTitles.get(currentBell);
		ringList.setOnItemClickListener(itemClickListener);

		ringtoneManager = new RingtoneManager(SelectBellActivity.this);
		ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
		ringtoneManager.getCursor();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int curBell = currentBell;
		boolean result = true;
		// A first back press turns the saved row into a ringtone position (row 3 gives 2, row 0
		// gives -1) and finishes; MENU is consumed by returning true.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			handleRequestCode(curBell - 1);
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			int curBell = currentBell;
			finish();
			// finish only asks for the activity to close, so the stop still runs in this call with
			// the same row-to-position conversion.
			handleRequestCode(curBell - 1);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
