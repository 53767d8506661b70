/*
 * Draws a vertical strip of letters in equal-height rows and reports which row a finger is over.
 * init loads the default uppercase letters through the application-wide context. onTouchEvent
 * turns the touch y into a row index, updates mChoose and mShowBkg, calls the listener and
 * invalidates, so onDraw then highlights the chosen letter and shades the strip while it is
 * pressed. A listener must be set before the first touch arrives, because onTouchEvent calls it
 * without checking for null.
 */
package com.mivaro.mobile.paysdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

public class LettersListView extends View {

	private String[] mLetters;

	Paint mPaint;

	OnTouchingLetterChangedListener onTouchingLetterChangedListener;

	/**
	 * Index of the highlighted row; -1 means none, and onDraw's i == mChoose test then never
	 * matches.
	 */
	int mChoose = -1;

	/**
	 * True from ACTION_DOWN until ACTION_UP or a touch outside the rows; while true, onDraw fills
	 * the strip with a translucent dark color.
	 */
	boolean mShowBkg = false;

	public LettersListView(Context context) {
		super(context);
		init();
	}

	public LettersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LettersListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Resources come from the application instance, not from the constructor's context.
		Context context = CashierApplication.getInstance();
		mLetters = context.getResources().getStringArray(
				R.array.sdk_uppercase_letters);
		mPaint = new Paint();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mShowBkg) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		int height = getHeight(); // 获取对应高度
		int width = getWidth(); // 获取对应宽度
		LogUtils.d("w:" + getWidth() + "H:" + getHeight());
		// 获取每一个字母的高度
		int singleHeight = height / mLetters.length;

		for (int i = 0; i < mLetters.length; i++) {

			// 设置字体大小 依据字母的宽度来设置
			if (width > singleHeight) {
				// Text size is 80% of the smaller of row height and view width; for example width
				// 40, height 520 and 26 letters give a row height of 20 and a size of 16.
				mPaint.setTextSize((float) (singleHeight * 0.8));
			} else {
				mPaint.setTextSize((float) (width * 0.8));
			}

			mPaint.setColor(ResUtil.getColor(R.color.sdk_color_blue));
			mPaint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
			mPaint.setAntiAlias(true);
			if (i == mChoose) {
				mPaint.setColor(Color.parseColor("#3399ff"));
				mPaint.setFakeBoldText(true);
			}
			// x坐标等于中间-字符串宽度的一半.
			float X = (width / 2) - mPaint.measureText(mLetters[i]) / 2;
			LogUtils.d("mLetters=" + mLetters[i]);

			// Y is the baseline at the bottom of row i, so row 0 with a row height of 20 draws at
			// y = 20.
			float Y = singleHeight * i + singleHeight;
			canvas.drawText(mLetters[i], X, Y, mPaint);
			// reset clears the highlight color and fake bold, and every pass sets its attributes
			// again before drawing.
			mPaint.reset(); // 重置画笔
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// Row height is kept as a double, so height 520 with 26 letters gives c = 20, and y = 45
		// gives index 2. The cast truncates toward zero, so a y slightly above the top (such as
		// -5) still maps to row 0.
		final double c = ((double) getHeight()) / mLetters.length;
		final int index = (int) (y / c);

		if (index >= 0 && index < mLetters.length) {
			String s = mLetters[index];

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				mShowBkg = true;
				listener.onTouchingLetterChanged(s, event);
				mChoose = index;
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				listener.onTouchingLetterChanged(s, event);
				mChoose = index;
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				mShowBkg = false;
				listener.onTouchingLetterChanged(s, event);
				mChoose = -1;
				invalidate();
				break;
			default:
				break;
			}
		} else {
			// Outside the rows the highlight and background are cleared and the listener receives
			// an empty string.
			mShowBkg = false;
			mChoose = -1;
			invalidate();
			listener.onTouchingLetterChanged("", event);
		}
		// Returning true consumes the gesture, so MOVE and UP events keep arriving after DOWN.
		return true;
	}

	public void setLetters(String[] letters) {
		// A null or empty array is ignored and the current letters stay in place.
		if (null != letters && letters.length > 0) {
			mLetters = letters;
		}

	}

	// listener
	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s,MotionEvent m);
	}

}
