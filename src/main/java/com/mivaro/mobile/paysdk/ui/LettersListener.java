/*
 * Scrolls the bank list to the section header for the letter touched on the side index and shows
 * that letter in a floating label. When the touch ends, it schedules the label's removal.
 */
package com.mivaro.mobile.paysdk.ui;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.paysdk.view.LettersListView.OnTouchingLetterChangedListener;

class LettersListener implements OnTouchingLetterChangedListener {

	final BankListFragment fragment;

	LettersListener(BankListFragment f) {
		this.fragment = f;
	}

	@Override
	public void onTouchingLetterChanged(String pinyin, MotionEvent event) {
		// An empty letter hides the label after 500 ms through the fragment's handler.
		if (TextUtils.isEmpty(pinyin)) {
			fragment.handler.sendEmptyMessageDelayed(5, 500L);
		} else {
			fragment.mUpperCaseLetter.setText(pinyin);
			// The first letter always jumps to the top, even when no header row equals it.
			if (pinyin.equals(fragment.mLetters[0])) {
				fragment.mBankListView.setSelection(0);
			}

			int lettersPosition = fragment.letterPosition(pinyin);

			fragment.mUpperCaseLetter.setVisibility(View.VISIBLE);
			// -1 means there is no header row for this letter, so the current position is kept.
			if (lettersPosition != -1) {
				fragment.mBankListView.setSelection(lettersPosition);
			}

			// Only ACTION_UP schedules the hide; other events keep the label showing.
			if (event.getAction() != MotionEvent.ACTION_DOWN) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					fragment.handler.sendEmptyMessageDelayed(5, 500L);
				}
			}
		}
	}
}
