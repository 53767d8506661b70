/*
 * A TextView that handles taps on URL spans itself. The touch point is turned into a character
 * offset through the text Layout. On press, the URLSpan at that offset is tinted red, and on
 * release its onClick runs only if it is the span that was pressed. Touches off any link, or on
 * text that is not Spannable, clear the tint and go to the normal TextView handling.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * 处理网页上的链接  高亮显示
 * 
 */
public class LinkTouchTextView extends TextView {
	/**
	 * A URLSpan created with a null URL whose onClick simply defers to URLSpan.
	 */
	static class MyURLSpan extends URLSpan {
		@Override
		public void onClick(View view) {
			super.onClick(view);
		}

		protected MyURLSpan() {
			super((String) null);
		}
	}

	/**
	 * One shared highlight instance; setting it again moves it, so at most one link is tinted at a
	 * time.
	 */
	private ForegroundColorSpan highlightSpan = new ForegroundColorSpan(
			Color.RED);
	/**
	 * The link that received ACTION_DOWN, used to check that the release lands on the same link.
	 */
	private URLSpan pressedSpan;
	private Context context;
	private boolean linksEnabled = true;

	public LinkTouchTextView(Context context) {
		super(context, null);
		this.context = context;
	}

	public LinkTouchTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Only this constructor turns off built-in link clicking and applies the link colour.
		setLinksClickable(false);
		setLinkTextColor(getResources().getColor(
				R.color.personal_setting_text_color));
		setUpLinks();
	}

	public void setUpLinks() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CharSequence text = getText();
		int action = event.getAction();
		if (!(text instanceof Spannable)) {
			return super.onTouchEvent(event);
		}

		Spannable spann = (Spannable) text;
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// With links disabled, down, move and up all return false without touching the
			// highlight.
			if (!linksEnabled) {
				return false;
			}
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Moves the touch point into layout space. For example, x = 50 with 10 px left padding
			// and no scroll gives 40.
			x -= getTotalPaddingLeft();
			y -= getTotalPaddingTop();

			x += getScrollX();
			y += getScrollY();

			Layout layout = getLayout();
			int line = layout.getLineForVertical(y);
			int portionIndex = layout.getOffsetForHorizontal(line, x);
			layout.getOffsetToRightOf(portionIndex);

			URLSpan[] link = spann.getSpans(portionIndex, portionIndex,
					URLSpan.class);

			if (link.length != 0) {
				// A release fires the link only if it is the same span that was pressed, so
				// dragging from one link to another opens nothing.
				if (action == MotionEvent.ACTION_UP) {
					if (pressedSpan == link[0]) {
						link[0].onClick(this);
					}
					pressedSpan = null;
					spann.removeSpan(highlightSpan);
				} else if (action == MotionEvent.ACTION_DOWN) {
					pressedSpan = link[0];
					spann.setSpan(highlightSpan, spann.getSpanStart(link[0]),
							spann.getSpanEnd(link[0]),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// Down, move and up over a link are all consumed, so TextView does not handle
				// them.
				return true;
			}
		}
		spann.removeSpan(highlightSpan);
		return super.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

}
