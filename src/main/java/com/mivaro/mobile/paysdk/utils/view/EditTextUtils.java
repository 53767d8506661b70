/*
 * Attaches listeners that tie an EditText to a companion view, used as a clear button, and
 * reformat card and phone numbers with spaces as the user types. Each helper gives the companion a
 * click handler that empties the field, and switches its visibility as the text empties or fills.
 * editTextAndDelBtn and editTextCard also replace the field's focus listener. Both formatting
 * watchers follow one scheme: beforeTextChanged records the old length and space count,
 * onTextChanged copies the new text into a buffer and sets isChanged, and afterTextChanged
 * rebuilds the spacing, writes it back with setText and moves the cursor.
 */
package com.mivaro.mobile.paysdk.utils.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.mivaro.mobile.paysdk.utils.log.LogUtils;

public class EditTextUtils {

	/**
	 * 输入框带删除键
	 */
	public static void editTextAndDelBtn(final EditText editText, final View view) {
		if (null == editText || null == view) {
			return;
		}
		// The button starts hidden. The watcher below then shows it whenever the text is
		// non-empty, even without focus, while a focus change hides it unless the field is focused
		// and non-empty.
		view.setVisibility(View.GONE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editText.setText("");
				editText.requestFocus();
			}
		});
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && !TextUtils.isEmpty(editText.getText().toString())) {
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.GONE);
				}
			}
		});
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String value = editText.getText().toString();
				if (value.length() > 0) {
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.GONE);
				}
			}
		});

	}


	/**
	 * 银行卡号输入框，每4位插入一个空格
	 */
	public static void editTextCard(final EditText editText, final View view) {
		if (null != view) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editText.setText("");
				}
			});
			if (TextUtils.isEmpty(editText.getText())) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
			editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					boolean empty = TextUtils.isEmpty(editText.getText());
					if (!hasFocus || empty) {
						view.setVisibility(View.GONE);
					} else {
						view.setVisibility(View.VISIBLE);
					}
				}
			});
		}

		editText.addTextChangedListener(new TextWatcher() {
			int onTextLength;       //变化后的字符串长度
			char getBlank = ' ';    //中间间隔的字符串
			StringBuffer buffer = new StringBuffer();       //可以动态修改字符串的序列
			int beforeTextLength;   //变化前字符串长度
			int beforeChangedBlankN = 0; //变化前的输入框中的空格数量
			boolean isChanged = false;    //是否发生变化
			int cursorLocation = 0;       //光标的位置

			// This runs before every edit, including the one caused by setText in
			// afterTextChanged, so it resets the buffer and the space count each time.
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				beforeTextLength = s.length();
				//删除buffer中所有的字符
				buffer.delete(0, buffer.length());
				//每次变化之前都要清空，避免多次累加之前所检测到的空格数量
				beforeChangedBlankN = 0;

				for (int i = 0; i < s.length(); i++) {
					char c = s.charAt(i);
					//如果有一个字符符合连接字符的规则时，count 就自增
					if (c == getBlank) {
						beforeChangedBlankN++;
					}
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Edits that leave the length unchanged are not reformatted. The nested call
				// triggered by setText in afterTextChanged finds isChanged already true, so it
				// clears the flag and stops. The nested afterTextChanged then returns at once
				// instead of recursing.
				onTextLength = s.length();//一改变就获取字符串长度
				buffer.append(s);//在字符串序列对象buffer里面接收需要改变的字符串

				//如果文本字符长度没有改变，则直接返回
				if (onTextLength == beforeTextLength || isChanged) {
					isChanged = false;
					return;
				}
				isChanged = true;

				if (null == view) {
					return;
				}
				if(TextUtils.isEmpty(s)) {
					view.setVisibility(View.GONE);
				}else {
					view.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!isChanged) {
					return;
				}

				int blankInserted = 0; //添加空格的个数
				cursorLocation = editText.getSelectionEnd(); //光标开始的位置

				String strBuffer = buffer.toString(); //输入框中的字符串

				if (!TextUtils.isEmpty(strBuffer)) { //判断输入框中是否为空
					//去掉所有空格
					String strBlack = strBuffer.replaceAll(getBlank + "", "");
					//将替换后的字符串放入buffer
					buffer = new StringBuffer(strBlack);
					LogUtils.d("card length =" + strBlack.length());
					// The loop bound grows as spaces go in, so spaces land at index 4, 9, 14 and
					// so on; the digits 123456789 become 1234 5678 9.
					for (int i = 0; i < buffer.length(); i++) {
						//到第5的倍数的时候加空格
						if ((i + 1) % 5 == 0) {
							blankInserted++;
							//i=4,9,14,19这些索引位置插入空格
							buffer.insert(i, getBlank);
						}
					}
				}

				// The cursor moves right by the number of spaces gained over those present before
				// the edit, then is clamped to the text. For example, typing a fifth digit after
				// 1234 leaves the cursor at 5; one new space then moves it to 6.
				String string_insertSpace = buffer.toString();
				//当输入字符并且空格为新插入的时候--光标向后移一
				if (blankInserted > beforeChangedBlankN) {
					cursorLocation = cursorLocation + (blankInserted - beforeChangedBlankN);
				}
				if (cursorLocation > string_insertSpace.length()) {
					cursorLocation = string_insertSpace.length();
				} else if (cursorLocation < 0) {
					cursorLocation = 0;
				}
				editText.setText(string_insertSpace);
				Selection.setSelection(editText.getText(), cursorLocation);
				isChanged = false;
			}
		});
	}

	/**
	 * 手机号输入框，按 3-4-4 插入空格
	 */
	public static void editTextPhone(final EditText editText, final View view) {
		// Clearing the text also passes through the watcher, whose afterTextChanged likewise hides
		// the view when the text is empty.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				(editText.getText()).clear();
				view.setVisibility(View.GONE);
			}
		});
		editText.addTextChangedListener(new TextWatcher() {

			int onTextLength;        //变化后的字符串长度
			char getBlank = ' ';    //中间间隔的字符串
			StringBuffer buffer = new StringBuffer();       //可以动态修改字符串的序列
			int beforeTextLength;   //变化前字符串长度
			int beforeChangedBlankN = 0; //变化前的输入框中的空格数量
			boolean isChanged = false;  //是否发生变化
			int cursorLocation = 0;     ////光标的位置

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				beforeTextLength = s.length();
				//删除buffer中所有的字符
				buffer.delete(0, buffer.length());
				//每次变化之前都要清空，避免多次累加之前所检测到的空格数量
				beforeChangedBlankN = 0;

				for (int i = 0; i < s.length(); i++) {
					char c = s.charAt(i);
					//如果有一个字符符合连接字符的规则时，count 就自增
					if (c == getBlank) {
						beforeChangedBlankN++;
					}
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				onTextLength = s.length();//一改变就获取字符串长度
				buffer.append(s);//在字符串序列对象buffer里面接收需要改变的字符串

				//如果文本字符长度没有改变，则直接返回
				if (onTextLength == beforeTextLength || isChanged) {
					isChanged = false;
					return;
				}
				isChanged = true;
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Visibility is refreshed on every change, before the isChanged check, so the
				// nested pass caused by setText also updates it.
				if (editText.getText().length() == 0) {
					view.setVisibility(View.GONE);
				} else {
					view.setVisibility(View.VISIBLE);
				}

				if (!isChanged) {
					return;
				}

				int blankInserted = 0; //添加空格的个数
				cursorLocation = editText.getSelectionEnd(); //光标开始的位置

				String strBuffer = buffer.toString(); //输入框中的字符串

				if (!TextUtils.isEmpty(strBuffer)) { //判断输入框中是否为空
					//去掉所有空格
					String strBlack = strBuffer.replaceAll(getBlank + "", "");
					//将替换后的字符串放入buffer
					buffer = new StringBuffer(strBlack);

					LogUtils.d("phoneNum =" + strBlack);

					// Spaces are inserted only when there are fewer than 14 digits; longer input
					// is left with its spaces stripped. Spaces go after the third and seventh
					// digits, so 13812345678 becomes 138 1234 5678, which has 13 characters.
					if(buffer.length() < 14){
						for (int i = 0, len = strBlack.length(); i < len; i++) {
							//i=3,8这些索引位置插入空格
							if (i + 1 == 4 || i + 1 == 9) {
								blankInserted++;
								buffer.insert(i, getBlank);
							}
						}
					}
				}

				String string_insertSpace = buffer.toString();
				//当输入字符并且空格为新插入的时候--光标向后移一
				if (blankInserted > beforeChangedBlankN) {
					cursorLocation = cursorLocation + (blankInserted - beforeChangedBlankN);
				}
				if (cursorLocation > string_insertSpace.length()) {
					cursorLocation = string_insertSpace.length();
				} else if (cursorLocation < 0) {
					cursorLocation = 0;
				}
				// 13 is the length of an 11-digit number spaced 3-4-4, as traced above.
				if(cursorLocation > 13){
					cursorLocation = 13;
				}
				editText.setText(string_insertSpace);
				Selection.setSelection(editText.getText(), cursorLocation);
				isChanged = false;
			}
		});
	}


}
