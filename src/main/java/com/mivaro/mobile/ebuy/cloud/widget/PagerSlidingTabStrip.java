/*
 * Draws a row of tabs over a ViewPager. setViewPager takes over the pager's change listener and
 * builds one equal-width tab per page. A tapped tab and page changes go through helper listener
 * classes that can use the package-visible state here. onDraw paints an orange line under the
 * current tab, sliding it toward the next tab by the scroll fraction.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs over a ViewPager: a tap on a tab moves the pager, paging moves the selection and
 * the line drawn under the current tab.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Package-visible so the helper listeners in this package can read and change them.
	 */
	LinearLayout tabsContainer;
	ViewPager pager;
	/**
	 * The outside listener set through setOnPageChangeListener; the strip itself stays the pager's
	 * listener.
	 */
	ViewPager.OnPageChangeListener delegatePageListener;
	int currentPosition = 0;
	float currentPositionOffset = 0f;

	private final TabPageChangeListener pageListener = new TabPageChangeListener(this);
	private final Paint indicatorPaint = new Paint();
	private int indicatorHeight;
	private int tabCount;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Makes the tab row at least as wide as the strip, so weighted tabs share the full width.
		setFillViewport(true);
		// Without this, onDraw is skipped and the indicator line is never painted.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Converts 3 dp to pixels; at density 2.0 the line is 6 px tall.
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				getResources().getDisplayMetrics());
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setColor(0xFFFF6600);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Replaces any listener already set on the pager. The pager must already have an adapter,
		// since the rebuild reads its count.
		pager.setOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	/**
	 * Builds one tab per page: the adapter's own view when it is a TabViewProvider, else its
	 * page title.
	 */
	public void notifyDataSetChanged() {
		// All tabs are rebuilt, so call this again after the adapter's page count or titles
		// change.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		tabCount = adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			View tab;
			if (adapter instanceof TabViewProvider) {
				tab = ((TabViewProvider) adapter).getTabView(i);
			} else {
				TextView text = new TextView(getContext());
				text.setSingleLine();
				text.setGravity(Gravity.CENTER);
				text.setText(adapter.getPageTitle(i));
				tab = text;
			}
			tab.setFocusable(true);
			tab.setOnClickListener(new TabClickListener(this, i));
			// Zero width with weight 1 gives every tab an equal share of the row.
			tabsContainer.addView(tab, i, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		// Each call adds another global layout listener, used for scrolling once the tabs have
		// been laid out.
		getViewTreeObserver().addOnGlobalLayoutListener(new InitialTabScrollListener(this));
	}

	void selectTab(int position) {
		for (int i = 0; i < tabCount; i++) {
			View tab = tabsContainer.getChildAt(i);
			// Badge tabs also get their own selected state, besides the view's selected flag
			// below.
			if (tab instanceof TextBadgeView) {
				((TextBadgeView) tab).setBadgeSelected(i == position);
			}
			tab.setSelected(i == position);
		}
	}

	void scrollToChild(int position, int offset) {
		if (tabCount == 0) {
			return;
		}
		// position must name an existing tab, and offset is added to that tab's left edge.
		scrollTo(tabsContainer.getChildAt(position).getLeft() + offset, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn in the layout editor or with no tabs, since there is no tab to measure.
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		View current = tabsContainer.getChildAt(currentPosition);
		float left = current.getLeft();
		float right = current.getRight();
		// Between two pages the line slides toward the next tab by the scrolled fraction.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left += (next.getLeft() - left) * currentPositionOffset;
			right += (next.getRight() - right) * currentPositionOffset;
		}
		int height = getHeight();
		// The line spans the bottom indicatorHeight pixels of the strip.
		canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
	}
}
