/*
 * Draws a vertical A to Z index bar and reports the letter under the finger to a listener. Touch
 * handling maps the y coordinate to a letter index stored in choose. onDraw reads choose and
 * showBkg to highlight that letter and to paint a background while pressed.
 */
package com.mivaro.mobile.ebuy.cloud.ui.group;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class MyLetterListView extends View{

	private String[] letter = {"A", "B", "C", "D", "E", "F", "G", 
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z"
	};
	
	private int choose = -1;
	private Paint paint = new Paint();
	private boolean showBkg = false;
	
	private OnTouchingLetterChangedListener listener;
	
	public MyLetterListView(Context context) {
		super(context);
	}
	
	public MyLetterListView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}

	/**
	 * Converts dp to pixels with the context's display metrics, falling back to system resources
	 * when no context is available.
	 */
	private float dpToPx(float dp) {
	    Context context = getContext();
	    Resources r = context == null ? Resources.getSystem() : context.getResources();
	    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	}
	//设置字母点击事件
	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.listener = onTouchingLetterChangedListener;
	}

	//字母列表点击事件
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener letterListener = listener;
		// Maps the touch height to one of 26 equal rows: with a height of 520 and y of 100,
		// 100/520*26 is 5, which gives "F". A touch at or past the bottom gives 26 or more and is
		// ignored below.
		final int c = (int) (y/getHeight()*letter.length);
		/* 根据事件类型更新UI
		 * 1、ACTION_DOWN 显示背景
		 * 2、ACTION_MOVE 判断移动坐标是否改变，改变则更新显示UI
		 * 3、ACTION_UP 隐藏背景恢复重绘UI
		*/
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			showBkg = true;
			// The listener is notified, and choose is updated, only when the row changed and a
			// listener is set, so repeated events within one row fire once.
			if(oldChoose != c && letterListener != null){
				if (c>=0 && c<letter.length ) {
					letterListener.onTouchingLetterChanged(letter[c]);
					choose = c;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(oldChoose != c && letterListener != null){
				if (c>=0 && c<letter.length ) {
					letterListener.onTouchingLetterChanged(letter[c]);
					choose = c;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			showBkg = false;
			choose = -1;
			invalidate();
			break;
		}
		// Returning true consumes every touch event, including touches outside the rows.
		return true;
	}

	
	//绘制每个字符
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(showBkg){
			canvas.drawColor(Color.parseColor("#FEFCF5"));
		}
		//获取控件高度、宽度及每个字符高度
		final float height = getHeight();
		final float width = getWidth();
		final float vheight = height/letter.length;
		for(int i=0; i<letter.length; i++){
			paint.setColor(Color.parseColor("#999999"));
			paint.setAntiAlias(true);
			paint.setTextSize(dpToPx(14));
			//选中的状态改变文字颜色及加粗
			if(i == choose){
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letter[i])/2;
			// The baseline sits at the bottom of each row; with a height of 520 each row is 20
			// high, so "A" is drawn at 20 and "Z" at 520.
			float yPos = vheight * i + vheight;
			canvas.drawText(letter[i], xPos, yPos , paint);
			// Resetting clears the highlight color and the bold flag so they do not carry over to
			// the next letter.
			paint.reset();
		}
		
	}
}
