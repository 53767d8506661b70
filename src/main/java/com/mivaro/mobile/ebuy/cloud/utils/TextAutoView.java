/*
 * Draws its text itself, one character at a time. It wraps lines by measured width and stops at a
 * maximum line count, ending with an ellipsis. A long press followed by a drag picks a character
 * range. onDraw records where each line starts and the usable line width, and findCharIndex uses
 * those to turn a touch point back into a character index. onLongClick sets a flag that makes the
 * touch methods consume the gesture and keep a parent ViewPager or ScrollView from taking it;
 * moving updates the highlighted range, and lifting the finger stores the selected text and shows
 * a popup.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * 自动换行的文本控件，支持长按后选择部分文本
 */
public class TextAutoView extends TextView implements View.OnLongClickListener, PopupWindow.OnDismissListener {

	/**
	 * Set by onLongClick and cleared on ACTION_UP. While true, touches are used for selection
	 * instead of TextView's own handling.
	 */
	private boolean longPressed;
	/**
	 * selectionRange holds the inclusive start and end character indexes. textColor is the normal
	 * color, restored whenever highlighting ends.
	 */
	int textColor, selectionRange[] = new int[2];
	/**
	 * Index under the finger at the last ACTION_DOWN. Moves and the final lift span from here in
	 * either direction.
	 */
	private int anchorIndex;
	String selectedText;
	boolean highlighting = false;
	private ScrollView scrollView;
	/**
	 * 行数
	 */
	private int lineCount = 0;

	/**
	 * 是否需要计算文字出现应有的高度(高度只计算一次)
	 */
	private boolean isNeedCalcHeight = true;

	private ViewPager viewPager;
	/**
	 * The custom attributes are read from this namespace, not the android one.
	 */
	private final String namespaceUri = "http://www.suningEbuy.com/";
	Paint paint = new Paint();
	private float textSizePx;
	private LayoutInflater inflater;
	PopupWindow popupWindow;
	private View popupView;

	private TextView popupLabel;
	private Button firstButton, secondButton, thirdButton, fourthButton;
	/**
	 * Set as a side effect of applyDensity, from the already converted text size.
	 */
	private float lineHeight;
	private float paddingLeftPx;
	private float paddingRightPx;
	private float marginLeftPx;
	private float marginRightPx;
	private int maxLineCount;
	private float widthRate = 1;
	/**
	 * Start index of each drawn line, filled in onDraw and read by findCharIndex; grown in
	 * onDraw when the text could need more than 100 lines.
	 */
	private int lineStarts[] = new int[100];
	/**
	 * Width available per line: getWidth minus the left padding. Set in onDraw and used as the
	 * wrap limit in findCharIndex.
	 */
	private float lineWidth;
	private String currentText;

	public TextAutoView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		// Attribute values are read as plain numbers and scaled below. textSize defaults to 14 and
		// maxLines to 2.
		textSizePx = attributeSet.getAttributeIntValue(namespaceUri, "textSize", 14);
		textColor = attributeSet.getAttributeIntValue(namespaceUri, "textColor", Color.BLACK);
		paddingLeftPx = attributeSet.getAttributeIntValue(namespaceUri, "paddingLeft", 0);
		paddingRightPx = attributeSet.getAttributeIntValue(namespaceUri, "paddingRight", 0);
		marginLeftPx = attributeSet.getAttributeIntValue(namespaceUri, "marginLeft", 0);
		marginRightPx = attributeSet.getAttributeIntValue(namespaceUri, "marginRight", 0);
		maxLineCount = attributeSet.getAttributeIntValue(namespaceUri, "maxLines", 2);
		widthRate = attributeSet.getAttributeFloatValue(namespaceUri, "widthRate", 1f);
		// Must be converted before applyDensity runs, because applyDensity derives lineHeight from
		// textSizePx.
		textSizePx = dpToPx(textSizePx);
		paddingLeftPx = applyDensity(paddingLeftPx);
		paddingRightPx = applyDensity(paddingRightPx);
		marginLeftPx = applyDensity(marginLeftPx);
		marginRightPx = applyDensity(marginRightPx);
		paint.setTextSize(textSizePx);
		paint.setColor(textColor);
		paint.setAntiAlias(true);
		setOnLongClickListener(this);
	}

	/**
	 * Falls back to the system display metrics when no context is available.
	 */
	private float dpToPx(float value) {
		Context c = getContext();
		Resources r;
		if (c == null)
			r = Resources.getSystem();
		else {
			r = c.getResources();
		}
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, r.getDisplayMetrics());
	}

	/**
	 * Clamps the point into the view, picks the row from y, then adds character widths along that
	 * row until reaching the one under x.
	 */
	private int findCharIndex(float x, float y) {
		if (y <= 0) {
			y = 0;
		}
		if (x > lineWidth) {
			x = lineWidth;
		}
		if (y > getHeight()) {
			y = getHeight();
		}
		if (x <= paddingLeftPx + marginLeftPx) {
			x = paddingLeftPx;

		}
		// The row is y divided by lineHeight, minus one, clamped to 0..lineCount. With lineHeight
		// 20, y 45 gives 1.25, so row 1.
		int lineIndex = (int) (y / lineHeight - 1);
		if (lineIndex < 0) {
			lineIndex = 0;
		} else if (lineIndex >= lineCount) {
			lineIndex = lineCount;
		}

		currentText = getText().toString();
		char[] characters = currentText.toCharArray();
		int currentLineStart = lineStarts[lineIndex];

		float widthCount = 0;
		// Stops at a newline or just before the character that would wrap. Otherwise, with 10px
		// characters and x 25, the third character (spanning 20 to 30) is returned.
		for (int i = currentLineStart; i < characters.length; i++) {
			float cw = paint.measureText(characters, i, 1);
			if (characters[i] == '\n') {
				return i;
			} else if (lineWidth - widthCount < cw) {
				return i - 1;
			} else if (widthCount < x && widthCount + cw > x) {
				return i;
			}
			widthCount += cw;
		}
		// Falling off the end of the text selects the last character.
		return characters.length - 1;
	}

	/**
	 * Scales a value by density and, as a side effect, sets lineHeight. At density 3 the factor
	 * becomes 3.2, so a padding of 10 becomes 32 px, and lineHeight is textSizePx plus 5.
	 */
	private float applyDensity(float value) {
		Context c = getContext();
		float d = c.getResources().getDisplayMetrics().density;
		// significant taller line heights for non- retina displays
		if (d <= 1)
			this.lineHeight = textSizePx + 1;
		// a bit more for mid densities
		else if (d < 2)
			this.lineHeight = textSizePx + 4;
		// lastly, account for error / ceiling
		else {
			d += 0.2;
			this.lineHeight = textSizePx + 5;
		}

		return value * d;
	}

	/**
	 * Scales a size designed for a 480x800 screen. At 1080 px wide the factor is 2.25, so 322
	 * becomes 724. The context must be an Activity, and an unknown basis string leaves the factor
	 * at 1.
	 */
	public int scaleForScreen(float px, String baseOnWidthOrHeight) {
		Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		double intrinsicCoef = 1;
		baseOnWidthOrHeight = baseOnWidthOrHeight == null ? "WIDTH" : baseOnWidthOrHeight;
		if ("WIDTH".equals(baseOnWidthOrHeight)) {
			intrinsicCoef = (double) screenWidth / 480;
		} else if ("HEIGHT".equals(baseOnWidthOrHeight)) {
			intrinsicCoef = (double) screenHeight / 800;
		}
		return (int) (px * intrinsicCoef);
	}

	/**
	 * The popup is built and wired once. Later calls only show it again when it is hidden.
	 */
	public void showPopup() {
		int popoWidth = scaleForScreen(322, "WIDTH"), popoHeight = scaleForScreen(70, "HEIGHT");
		// Centers the popup below the view: a view width of 1000 and a popup width of 724 give an
		// offset of 138.
		int dxoffset = (getWidth() - popoWidth) / 2;
		if (popupWindow == null) {

			inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			popupView = inflater.inflate(R.layout.popup_text_auto_view, null);
			popupWindow = new PopupWindow(popupView, popoWidth, popoHeight);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.update();
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupLabel = (TextView) popupView.findViewById(R.id.popupLabel);
			firstButton = (Button) popupView.findViewById(R.id.firstButton);
			secondButton = (Button) popupView.findViewById(R.id.secondButton);
			thirdButton = (Button) popupView.findViewById(R.id.thirdButton);
			fourthButton = (Button) popupView.findViewById(R.id.fourthButton);
			setupPopupViews();
			popupWindow.showAsDropDown(this, dxoffset, 2);
			// Dismissing the popup calls onDismiss, which clears the highlight.
			popupWindow.setOnDismissListener(this);
		} else if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(this, dxoffset, 2);
		}
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public void setScrollView(ScrollView sv) {
		this.scrollView = sv;
	}

	/**
	 * Sizes use the same 480x800 basis as scaleForScreen. Each button and the label get a listener
	 * built with this view.
	 */
	public void setupPopupViews() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(scaleForScreen(63, "WIDTH"),
				scaleForScreen(50, "HEIGHT"));
		lp.gravity = Gravity.CENTER_VERTICAL;
		firstButton.setLayoutParams(lp);
		secondButton.setLayoutParams(lp);
		thirdButton.setLayoutParams(lp);
		fourthButton.setLayoutParams(lp);
		lp = new LinearLayout.LayoutParams(scaleForScreen(70, "WIDTH"), LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		popupLabel.setLayoutParams(lp);

		firstButton.setOnClickListener(new SelectionStartDecrementListener(this));
		secondButton.setOnClickListener(new SelectionStartIncrementListener(this));
		thirdButton.setOnClickListener(new SelectionEndIncrementListener(this));
		fourthButton.setOnClickListener(new SelectionEndDecrementListener(this));
		popupLabel.setOnClickListener(new CopyClickListener(this));
	}

	public void showHighlight() {
		highlighting = true;
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// While selecting, both parents are asked not to intercept, so a horizontal drag does not
		// turn the page and a vertical one does not scroll.
		if (longPressed) {
			if (viewPager != null) {
				viewPager.requestDisallowInterceptTouchEvent(true);
			}
			if (scrollView != null) {
				scrollView.requestDisallowInterceptTouchEvent(true);

			}

		}
		return super.dispatchTouchEvent(event);

	}

	@Override
	public void onDismiss() {

		highlighting = false;
		paint.setColor(textColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float heightCount = 0, widthCount = 0;
		int currentLineCount = 0;
		currentText = getText().toString();
		char[] characters = currentText.toCharArray(), dots = { '.', '.', '.' };
		int charLength = characters.length;
		float dotsWidht = paint.measureText(".");
		if (lineStarts.length < charLength + 1) {
			lineStarts = new int[charLength + 1];
		}
		lineStarts[0] = 0;
		lineWidth = getWidth() - paddingLeftPx;
		for (int i = 0; i < charLength; i++) {
			float cw = paint.measureText(characters, i, 1);
			// Colors are switched per character only while highlighting. Characters inside the
			// inclusive range are drawn blue.
			if (highlighting) {
				if (i >= selectionRange[0] && i <= selectionRange[1]) {

					paint.setColor(Color.rgb(0, 141, 239));
				} else {
					paint.setColor(textColor);
				}

			}
			// A newline starts the next line at the following character and is not drawn. A
			// character that does not fit starts the new line itself and is drawn there.
			if (characters[i] == '\n') {
				currentLineCount++;
				lineStarts[currentLineCount] = i + 1;
				widthCount = 0;
				continue;
			} else if (lineWidth - widthCount < cw) {
				widthCount = 0;
				currentLineCount++;
				lineStarts[currentLineCount] = i;
			}

			// Drawing stops once the line count reaches maxLineCount, so text beyond that is
			// neither drawn nor recorded in lineStarts.
			if (currentLineCount >= maxLineCount) {
				break;
			}

			// On the last allowed line, once the space left is at most seven dot widths, three
			// dots are drawn and the rest is dropped. With lineWidth 300 and a 5px dot, this
			// happens once 265px are used.
			if (currentLineCount == maxLineCount - 1 && lineWidth - widthCount <= 7 * dotsWidht) {
				// 当前行显示不下了，需要显示省略号
				heightCount = lineHeight * (currentLineCount + 1);
				canvas.drawText(dots, 0, 3, widthCount + paddingLeftPx, heightCount, paint);
				break;
			}

			// The baseline of line n is lineHeight times n+1, so the first line sits one line
			// height down.
			heightCount = lineHeight * (currentLineCount + 1);

			canvas.drawText(characters, i, 1, widthCount + paddingLeftPx, heightCount, paint);
			widthCount += cw;
		}
		// Zero-based index of the last line reached; findCharIndex uses it as its highest row.
		lineCount = currentLineCount;

		// 文字出现的高度只需要计算一次
		if (isNeedCalcHeight) {
			// 文字不为空
			if (currentText != null && !("".equals(currentText))) {
				// Only the first non-empty draw sets the height: two lines with lineHeight 47 give
				// 2*47+5 = 99. setMaxLines re-arms this.
				isNeedCalcHeight = !isNeedCalcHeight;
				setHeight((currentLineCount + 1) * (int) lineHeight + 5);
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		longPressed = true;
		// Returning false leaves the long click unconsumed; the flag alone switches touch handling
		// to selection.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		// The anchor is recorded on every press, because the long press is only recognised later,
		// while the finger is still down.
		case MotionEvent.ACTION_DOWN:
			selectionRange[0] = findCharIndex(event.getX(), event.getY());
			anchorIndex = selectionRange[0];
			break;
		default:
			break;
		}
		if (longPressed) {
			if (viewPager != null) {
				viewPager.requestDisallowInterceptTouchEvent(true); // 当点击该TextView时屏蔽viewPager的事件;
			}
			if (scrollView != null) {
				scrollView.requestDisallowInterceptTouchEvent(true);
			}
			switch (action) {
			case MotionEvent.ACTION_UP:
				longPressed = false;
				int upIndex = findCharIndex(event.getX(), event.getY());
				// The ends are ordered so dragging backwards still gives start <= end.
				selectionRange[0] = Math.min(anchorIndex, upIndex);
				selectionRange[1] = Math.max(anchorIndex, upIndex);
				// The selection is inclusive, so the substring ends at end+1. An anchor of 7 and a
				// lift at 3 give range 3..7, which is five characters.
				selectedText = getText().toString().substring(selectionRange[0], selectionRange[1] + 1);
				showPopup();

				break;
			case MotionEvent.ACTION_MOVE:
				int moveIndex = findCharIndex(event.getX(), event.getY());
				selectionRange[0] = Math.min(anchorIndex, moveIndex);
				selectionRange[1] = Math.max(anchorIndex, moveIndex);
				// Each move redraws with the new range; the popup appears only on lift.
				showHighlight();

			default:
				break;
			}

			// While the long-press flag is set, every event is consumed here.
			return true;

		} else {
			return super.onTouchEvent(event);
		}

	}

	@Override
	public void setMaxLines(int maxLines) {
		// Stored for onDraw only. The highlight is dropped and the height is recomputed on the
		// next draw.
		this.maxLineCount = maxLines;
		highlighting = false;
		this.isNeedCalcHeight = true;
		invalidate();
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		// Keeps the drawing paint and the restore color in step with TextView's own color.
		textColor = color;
		paint.setColor(color);
		highlighting = false;
		invalidate();
	}
}
