/*
 * A ScrollView whose single child is a vertical LinearLayout topped by a pull-to-refresh header.
 * The header is measured once and hidden by a negative top padding equal to its height.
 * onTouchEvent turns the vertical drag distance, divided by a resistance of 3, into header padding
 * and into moves between the states, and updateHeaderState keeps the arrow, spinner and texts in
 * step with the state. Releasing while in the ready state switches to refreshing and calls the
 * listener. The host then calls onRefreshComplete to hide the header and return to idle. Pulling
 * only works after setOnRefreshListener. Content goes in through addContentView, because the
 * header's wrapper layout is the ScrollView's only child.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

import java.util.Date;

public class ElasticScrollView extends ScrollView {

	/**
	 * Becomes true only when a gesture is seen while scrolled to the very top, and is cleared on
	 * ACTION_UP.
	 */
	private boolean pulling;//是否正在拖动视图
	private boolean hasMoved;//是否正在移动视图
	private boolean needRotateBack;//是否需要反向旋转箭头

	/**
	 * The Y position where pulling began; every drag distance is measured from it.
	 */
	private int downY;
	//状态：释放刷新0，下拉刷新1，正在刷新2，无刷新状态3
	private int state;
	/**
	 * The header reveals 1 px for every 3 px of finger travel.
	 */
	private final int pullResist = 3;
	/**
	 * The header's natural height in pixels. It is both the hidden offset and the pull distance,
	 * after resistance, needed to reach the ready state.
	 */
	private int headerHeight;

	private boolean refreshEnabled;

	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView statusText;
	private TextView timeText;
	private LinearLayout contentLayout;
	private LinearLayout headerView;

	private Action listener;

	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	private final int STATE_PREPARE_PRLL = 0;
	private final int STATE_PULL_REFRESH = 1;
	private final int STATE_REFRESHING = 2;
	private final int STATE_REARLL = 3;
	private final int STATE_COMPLETE = 4;



	public ElasticScrollView(Context context) {
		super(context);
		init(context);
	}

	public ElasticScrollView(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		contentLayout = new LinearLayout(context);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		headerView = (LinearLayout)inflater.inflate(R.layout.listview_header, null);
		arrowImage = (ImageView)headerView.findViewById(R.id.listview_header_arrow_img);
		progressBar = (ProgressBar)headerView.findViewById(R.id.listview_header_loading_prbr);
		statusText = (TextView)headerView.findViewById(R.id.listview_header_status_txv);
		timeText = (TextView)headerView.findViewById(R.id.listview_header_time_txv);
		// The header is not attached yet, so it is measured by hand to learn the height needed to
		// hide it.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, headerHeight * -1, 0, 0);
		headerView.invalidate();
		contentLayout.addView(headerView);
		addView(contentLayout);

		// Turns the arrow 180 degrees about its centre. fillAfter keeps it flipped once the
		// animation ends.
		flipUpAnimation = new RotateAnimation(0, -180, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f); 
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		state = STATE_REARLL;
		refreshEnabled = false;
		hasMoved = false;
	}

	/**
	 * Width is measured against an unspecified parent spec. Height is exact when the layout params
	 * give a positive height, otherwise unspecified, so the view reports its natural height.
	 */
	private void measureView (View child) {   
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 ,p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * The idle state hides the header again with negative padding, and the refreshing state sets
	 * padding to 0 to show the whole header.
	 */
	private void updateHeaderState() {
		switch (state) {
		case STATE_PREPARE_PRLL:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);

			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			statusText.setText("释放开始刷新数据");
			break;
		case STATE_PULL_REFRESH:
			progressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			// The arrow animates back down only when the state drops from ready to pulling, which
			// is the one move that sets needRotateBack.
			if (needRotateBack) {
				needRotateBack = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
			}
			statusText.setText("下拉刷新数据");
			break;
		case STATE_REFRESHING:
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			statusText.setText("正在刷新...");
			timeText.setVisibility(View.VISIBLE);
			break;
		case STATE_REARLL:
			headerView.setPadding(0, headerHeight * -1, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.sl_iv_pull_refresh_bottm_arrow);
			statusText.setText("下拉刷新");
			timeText.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Called once when a release starts a refresh.
	 */
	private void notifyRefresh() {
		if (listener != null) {
			listener.onComplete();
		}
	}

	/**
	 * Puts the current time in the time label, hides the header through the idle state and scrolls
	 * back to the top.
	 */
	public void onRefreshComplete() {
		state = STATE_REARLL;
		timeText.setText("上次更新时间:" + new Date().toLocaleString());
		updateHeaderState();
		invalidate();
		scrollTo(0, 0);
	}

	public void addContentView(View view, int index) {
		contentLayout.addView(view, index);
	}

	/**
	 * Setting a listener is the only way to enable pull handling.
	 */
	public void setOnRefreshListener(Action listener) {
		this.listener = listener;
		refreshEnabled = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshEnabled) {
			int y;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Pulling starts only when the content is already at the top.
				if (getScrollY() == 0 && (!pulling)) {
					pulling = true;
					downY = (int)event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				// Releasing while merely pulling snaps back to idle. Releasing while ready starts
				// the refresh. Releasing during a refresh leaves it running.
				if ((state != STATE_REFRESHING) && (state != STATE_COMPLETE)) {
					if (state == STATE_PULL_REFRESH) {
						state = STATE_REARLL;
						updateHeaderState();
					}
					if (state == STATE_PREPARE_PRLL) {
						state = STATE_REFRESHING;
						updateHeaderState();
						notifyRefresh();
					}
				}
				pulling = false;
				needRotateBack = false;
				break;
			case MotionEvent.ACTION_MOVE:
				y = (int)event.getY();
				// If the user scrolls up to the top during a gesture, pulling starts from that
				// point.
				if ((!pulling) && (getScrollY() == 0)) {
					pulling = true;
					downY = y;
				}
				// The state blocks below run in sequence, so a state set by one block is handled
				// again by the later ones within the same event.
				if ((state != STATE_REFRESHING) && (pulling) && (state != STATE_COMPLETE)) {
					if (state == STATE_PREPARE_PRLL) {
						hasMoved = true;
						// For example, with headerHeight 60, a 150 px drag gives 50, which is less
						// than 60, so the state is pulling; a 180 px drag gives 60, which reaches
						// ready.
						if ((y - downY) / pullResist < headerHeight
								&& (y - downY) > 0) {
							state = STATE_PULL_REFRESH;
							updateHeaderState();
						} else if (y - downY <= 0) {
							state = STATE_REARLL;
							updateHeaderState();
						}
					}
					if (state == STATE_PULL_REFRESH) {
						hasMoved = true;
						if ((y - downY) / pullResist >= headerHeight) {
							state = STATE_PREPARE_PRLL;
							needRotateBack = true;
							updateHeaderState();
						} else if (y - downY <= 0) {
							state = STATE_REARLL;
							updateHeaderState();
						}
					}
					if ((state == STATE_REARLL) && (y - downY) > 0) {
						state = STATE_PULL_REFRESH;
						updateHeaderState();
					}
					if (state == STATE_PULL_REFRESH) {
						// For example, with headerHeight 60 and a 150 px drag, the padding is -60
						// + 50 = -10, leaving 10 px of the header hidden.
						headerView.setPadding(0, -1 * headerHeight
								+ (y - downY) / pullResist, 0, 0);
					}
					if (state == STATE_PREPARE_PRLL) {
						headerView.setPadding(0, (y - downY)
								/ pullResist - headerHeight, 0, 0);
					}
					// The event is consumed while the header is being dragged, so the ScrollView
					// does not scroll at the same time.
					if (hasMoved) {
						hasMoved = false;
						return true;
					}
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

}
