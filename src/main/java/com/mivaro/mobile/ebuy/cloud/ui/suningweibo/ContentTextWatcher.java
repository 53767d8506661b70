/*
 * Reacts to each edit of the share text field. beforeTextChanged and onTextChanged record the
 * edit's start, replaced length, inserted length and new text in fields, and afterTextChanged then
 * uses them. A single typed '@' or '#' opens a contact or topic picker for a result, emoji spans
 * are applied to the inserted range, text over the activity's maxLength is cut, and the counter
 * and the activity's content copy are refreshed.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.SelectContactActivity;
import com.mivaro.mobile.ebuy.cloud.im.xml.XmlParser;

class ContentTextWatcher implements TextWatcher {
		
	final ShareMsgActivity activity;	
		
	ContentTextWatcher(ShareMsgActivity activity){
		this.activity=activity;
	}
	
	int beforeCount;
	String inputText;
	int editStart;
	int newCount;
	
	@Override
	public void afterTextChanged(Editable editable) {
		// Only a net gain of one character counts: typing '@' at index 4 gives start 4, replaced 0
		// and inserted 1, so index 4 is read. Pastes and deletions are skipped, and so is any
		// typing while the emoji panel shows.
		if(activity.emojiPanel.getVisibility() == View.GONE && 
				1 == newCount - beforeCount)
		{
			String lastInputStr = inputText.substring(editStart+newCount-1,editStart+newCount);
			if("@".equals(lastInputStr))
			{
				Intent intent = new Intent(activity,SelectContactActivity.class);
				intent.putExtra("IsFromNewBlog","1");
				activity.startActivityForResult(intent, 9);
			}
			if("#".equals(lastInputStr) || lastInputStr.toCharArray()[0] == '＃'){
				Intent intent = new Intent(activity,InsertTopicActivity.class);
				activity.startActivityForResult(intent,10);
			}
		}
		XmlParser.getInstance().applyEmojiSpans(editable,
				editStart, newCount,activity);
		
		// setText here fires this watcher again with the shortened text.
		if (editable.length() > activity.maxLength) {
			CharSequence change = editable.subSequence(0, activity.maxLength);
			activity.contentEdit.setText(change);
			activity.contentEdit.setSelection(activity.maxLength);
		}
		
		activity.counter.setText(""
				+ activity.contentEdit.getEditableText().length());
		activity.content = activity.contentEdit.getText().toString();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		LogUtil.logMessage2(this,"before," + start+ "," + count + "," + after);
		beforeCount = count;
		editStart = start;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		LogUtil.logMessage2(this,"ontext," + start+ "," + before + "," + count);
		inputText = s.toString();
		newCount = count;
	}
}
