/*
 * ListView with a pull-to-refresh header and a paging footer. At construction the header is
 * inflated, measured and hidden by a negative top padding equal to its height. onTouchEvent
 * measures a downward drag from a start point taken while the top of the list is showing, and
 * moves headerState between normal, prepare and ready as a third of the drag crosses headerHeight.
 * Releasing past that point calls the RefreshListener. onScroll records the visible range, and
 * onScrollStateChanged uses it to start a load-more or offer tap-to-load. updateHeader and
 * updateFooter only draw the current state, so each state change must be set before they are
 * called.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

public class PageAndRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * A headerState of STATE_NONE makes onTouchEvent skip both drag and release handling.
     */
    private final int STATE_NONE = 4;
    /**
     * Ready state: a third of the drag is at least headerHeight, and a release here starts a
     * refresh.
     */
    private final int STATE_AVA = 0;
    /**
     * Dragging down but still below the threshold; a release here hides the header again.
     */
    private final int STATE_PREPARE = 1;
    /**
     * Header fully shown with its progress bar while onRefresh runs; drags are ignored.
     */
    private final int STATE_REFRESHING = 2;
    /**
     * Resting state with the header hidden above the list.
     */
    private final int STATE_NORMAL = 3;
    private LinearLayout headerView;

    private LayoutInflater inflater;
    private ImageView arrowImage;
    private ProgressBar headerProgress;
    private TextView headerTipText;
    private TextView headerSubText;
    private RotateAnimation flipUpAnim;
    private RotateAnimation flipDownAnim;
    private int headerWidth;
    /**
     * Measured once in initHeader. headerHeight is both the hiding offset and the drag threshold,
     * compared against drag distance divided by 3.
     */
    private int headerHeight;
    // 当前header状态
    private int headerState;
    // 是否已记录触控起点
    private boolean touchTracked;
    // 开始触控
    private int touchStartY;
    /**
     * Set in onScroll when there are more items than fit on screen; the default footer case uses
     * it.
     */
    private boolean scrollable;
    /**
     * Set when a drag enters STATE_AVA, so that dropping back to STATE_PREPARE plays the flip-down
     * animation once. It is cleared by that animation or on release.
     */
    private boolean flipPending;

    // 添加刷新事件监听者
    private RefreshListener refreshListener;
    private boolean footerEnabled = false;
    /**
     * While false, onTouchEvent passes every event straight to ListView; setRefreshEnabled turns
     * it on.
     */
    private boolean pullRefreshEnabled = false;

    // ------------------------------------------------
    // 页脚
    private View footerView;
    private LoadMoreListener loadMoreListener;
    private ProgressBar footerProgress;
    private TextView footerText;
    // 页脚状态：1 加载中，2 点击加载，3 更多
    private int footerState;
    /**
     * True starts loading as soon as the end is reached; false switches the footer to the
     * tap-to-load state (2).
     */
    private boolean autoLoadMore = true;

    private boolean loadingFlag = false;

    public PageAndRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PageAndRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageAndRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    // 初始化头部配置
    private void initHeader() {
        // Inflated with no parent, so the header has no layout params and measureView falls back
        // to MATCH_PARENT by WRAP_CONTENT.
        headerView = (LinearLayout) inflater.inflate(R.layout.blog_list_refresh, null);

        arrowImage = (ImageView) headerView.findViewById(R.id.blog_listhead_arrow);
        arrowImage.setMinimumWidth(70);
        arrowImage.setMinimumHeight(50);

        headerProgress = (ProgressBar) headerView.findViewById(R.id.blog_listhead_progressbar);
        headerTipText = (TextView) headerView.findViewById(R.id.blog_listhead_tip);
        headerSubText = (TextView) headerView.findViewById(R.id.blog_listhead_subtip);

        // 测量固定控件的大小，以便后面在拖动时进行更新
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();

        // A top padding of minus the height pushes the content out of view. For example, with
        // headerHeight 80, a padding of -80 hides the header and 0 shows all of it.
        headerView.setPadding(0, headerHeight * (-1), 0, 0);
        headerView.invalidate();

        Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
        // Added as a non-selectable header from the constructor, so it is in place before any
        // adapter is set. It takes list position 0.
        addHeaderView(headerView, null, false);
        headerState = STATE_NORMAL;
    }

    // 动画初始化
    private void initAnimations(int duration) {
        // A non-positive duration falls back to 250 ms; init passes 0, so 250 is what is used.
        if (duration <= 0)
            duration = 250;

        LinearInterpolator interpolator = new LinearInterpolator();
        // Turns the arrow 180 degrees about its centre. Fill-after keeps the final angle until
        // clearAnimation is called.
        flipUpAnim = new RotateAnimation(0F, -180F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        flipUpAnim.setInterpolator(interpolator);
        flipUpAnim.setDuration(duration);
        flipUpAnim.setFillAfter(true);

        flipDownAnim = new RotateAnimation(-180F, 0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        flipDownAnim.setInterpolator(interpolator);
        flipDownAnim.setDuration(duration);
        flipDownAnim.setFillAfter(true);
    }

    private void init(Context context) {
        this.setCacheColorHint(context.getResources().getColor(R.color.common_txt_color_gay));
        inflater = LayoutInflater.from(context);
        initHeader();
        // The list listens to its own scrolling to keep firstVisibleItem, lastVisibleItem and
        // scrollable current. Another setOnScrollListener call would replace this and stop those
        // updates.
        setOnScrollListener(this);
        initAnimations(0);
    }

    // 测量视图
    private void measureView(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams(); // 获取布局对象
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 is UNSPECIFIED with size 0. A MATCH_PARENT or WRAP_CONTENT width is
        // then left unconstrained, and a fixed width stays exact.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int heightSpec = layoutParams.height;
        // A positive height is measured exactly. WRAP_CONTENT, MATCH_PARENT or 0 are measured
        // unconstrained, so the header reports its natural height.
        if (heightSpec > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(heightSpec, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
    }

    /**
     * 0 means position 0, the header, is on screen; touch tracking only starts then.
     */
    private int firstVisibleItem;
    /**
     * This value and lastItemIndex are both offset by -2, so they are equal exactly when the last
     * row is visible. For example, with 20 items, first 15 and 5 visible, both are 18.
     */
    private int lastVisibleItem;
    private int lastItemIndex;

    private void updateFooter() {
        // Nothing is drawn while the footer is disabled.
        if (!footerEnabled)
            return;

        switch (footerState) {
            case 1:
                // The guard compares the exact string, so the "加载中..." text set by
                // onLoadMoreTriggered is replaced here, while repeated calls in state 1 change
                // nothing.
                if (!footerText.getText().equals("加载中")) {
                    footerText.setText("加载中");
                    footerText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                footerText.setText("点击加载");
                footerText.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.GONE);
                footerView.setVisibility(View.VISIBLE);
                break;
            case 3:
                footerText.setText("更多");
                footerText.setVisibility(View.GONE);
                footerProgress.setVisibility(View.GONE);
                footerView.setVisibility(View.VISIBLE);
                break;
            default:
                // Any other state, such as the initial 0, shows the footer only when the list can
                // scroll.
                if (scrollable) {
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    footerView.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void updateHeader() {
        switch (headerState) {
            // Ready state: the arrow flips up and the prompt asks for a release.
            case STATE_AVA:
                arrowImage.setVisibility(View.VISIBLE);
                headerProgress.setVisibility(View.GONE);
                headerTipText.setVisibility(View.VISIBLE);
                headerSubText.setVisibility(View.VISIBLE);
                // Clearing first resets the fill-after angle kept by the previous animation before
                // the next one starts.
                arrowImage.clearAnimation();
                arrowImage.startAnimation(flipUpAnim);
                headerTipText.setText("松开刷新");
                break;

            case STATE_PREPARE:
                headerProgress.setVisibility(View.GONE);
                headerTipText.setVisibility(View.VISIBLE);
                headerSubText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);

                // The flip-down only plays when returning from STATE_AVA; a first entry from
                // STATE_NORMAL leaves the arrow still.
                if (flipPending) {
                    flipPending = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(flipDownAnim);
                    headerTipText.setText("下拉刷新/松开刷新");
                } else {
                    headerTipText.setText("下拉刷新/松开刷新");
                }
                break;

            case STATE_REFRESHING:
                // Zero padding reveals the whole header while refreshing.
                headerView.setPadding(0, 0, 0, 0);
                headerProgress.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                headerTipText.setText("正在刷新...");
                headerSubText.setVisibility(View.VISIBLE);
                break;

            case STATE_NORMAL:
                // The header is hidden again and the arrow image reset, ready for the next pull.
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                headerProgress.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.blog_default_ptr_rotate);
                headerTipText.setText("下拉刷新/松开刷新");
                headerSubText.setVisibility(View.VISIBLE);
                break;
        }
    }

    // 刷新消息
    private void onRefreshTriggered() {
        // Runs synchronously on the touch thread; with no listener, the release just hides the
        // header.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    // 加载更多
    private void onLoadMoreTriggered() {
        // Text and progress only change when a listener exists. The caller then runs updateFooter
        // with footerState 1.
        if (loadMoreListener != null) {
            footerText.setText("加载中...");
            footerText.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    /** Background and gravity of the load-more footer. */
    public void setFooterBackground(int resId, int gravity) {
        // Does nothing while no footer view is set; gravity is applied only when the footer is a
        // LinearLayout.
        if (footerView != null) {
            footerView.setBackgroundResource(resId);
            if (footerView instanceof LinearLayout) {
                ((LinearLayout) footerView).setGravity(gravity);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // The same -2 offset on both values cancels out in the equality test in
        // onScrollStateChanged.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 2;
        lastItemIndex = totalItemCount - 2;
        // An equal count means everything fits, so the list is not scrollable.
        if (totalItemCount > visibleItemCount) {
            scrollable = true;
        } else {
            scrollable = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        if (footerEnabled) {
            // Acts only once scrolling stops with the last row visible. While footerState stays 1,
            // later idle events do not trigger again.
            if ((lastVisibleItem == lastItemIndex) && (state == OnScrollListener.SCROLL_STATE_IDLE)) {
                if (footerState != 1) {
                    if (autoLoadMore) {
                        // With pull-to-refresh on, loading waits while the header is refreshing,
                        // so the two requests don't overlap.
                        if (pullRefreshEnabled) {// 当下拉刷新时加载更多不可用
                            if (headerState != STATE_REFRESHING) {
                                footerState = 1;
                                onLoadMoreTriggered();
                                updateFooter();
                            }
                        } else {
                            footerState = 1;
                            onLoadMoreTriggered();
                            updateFooter();
                        }
                    } else {
                        // Without automatic loading, the footer switches to the tap-to-load
                        // prompt.
                        footerState = 2;
                        updateFooter();
                    }
                }
            }
        } else {
            // With the footer disabled, a visible footer is hidden and removed from the list.
            if (footerView != null && footerView.getVisibility() == View.VISIBLE) {
                System.out.println("this.removeFooterView(endRootView);...");
                footerView.setVisibility(View.GONE);
                this.removeFooterView(footerView);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullRefreshEnabled) {
            // While a load-more is running, touches go straight to ListView and cannot start a
            // pull.
            if (footerEnabled && footerState == 1) {
                return super.onTouchEvent(ev);
            }

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull can only start while position 0 (the header) is on screen, meaning
                    // the list is at its top.
                    if (firstVisibleItem == 0 && !touchTracked) {
                        touchTracked = true;
                        touchStartY = (int) ev.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A release while refreshing leaves the header as it is. A release below the
                    // threshold hides it, and a release past the threshold starts a refresh; the
                    // list has no call that ends a refresh, so it ends when onRefresh returns.
                    if (headerState == STATE_REFRESHING || headerState == STATE_NONE) {
                    } else {
                        if (headerState == STATE_PREPARE) {
                            headerState = STATE_NORMAL;
                            updateHeader();
                        }
                        if (headerState == STATE_AVA) {
                            headerState = STATE_REFRESHING;
                            updateHeader();
                            onRefreshTriggered();
                            headerState = STATE_NORMAL;
                            updateHeader();
                        }
                    }
                    // Every release ends tracking, so the next pull records a fresh start point.
                    touchTracked = false;
                    flipPending = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int tmpY = (int) ev.getY();

                    // A drag that begins further down starts tracking once the list reaches the
                    // top, using the current position as its start.
                    if (!touchTracked && firstVisibleItem == 0) {
                        touchTracked = true;
                        touchStartY = tmpY;
                    }
                    if (headerState != STATE_REFRESHING && touchTracked && headerState != STATE_NONE) {

                        // The checks below run in sequence within one move. For example,
                        // STATE_NORMAL can become STATE_PREPARE and have its padding applied in
                        // the same event.
                        if (headerState == STATE_AVA) {

                            // Pins the list to its top so the drag moves the header instead of
                            // scrolling the rows.
                            setSelection(0);
                            // Integer division by 3 sets the threshold. With headerHeight 80, a
                            // drag of 239 gives 79 and drops back to STATE_PREPARE. Moving back to
                            // or above the start point hides the header.
                            if (((tmpY - touchStartY) / 3 < headerHeight) && (tmpY - touchStartY > 0)) {
                                headerState = STATE_PREPARE;
                                updateHeader();
                            } else if (tmpY - touchStartY <= 0) {
                                headerState = STATE_NORMAL;
                                updateHeader();
                            }
                        }

                        if (headerState == STATE_PREPARE) {
                            setSelection(0);
                            // Because flipPending is set before updateHeader, a later fall back to
                            // STATE_PREPARE plays the flip-down once.
                            if ((tmpY - touchStartY) / 3 >= headerHeight) {
                                headerState = STATE_AVA;
                                flipPending = true;
                                updateHeader();
                            } else if (tmpY - touchStartY <= 0) {
                                headerState = STATE_NORMAL;
                                updateHeader();
                            }

                        }
                        if (headerState == STATE_NORMAL) {
                            // Any downward movement from the start point begins a pull.
                            if (tmpY - touchStartY > 0) {
                                headerState = STATE_PREPARE;
                                updateHeader();
                            }
                        }

                        if (headerState == STATE_PREPARE) {
                            // The header slides a third of the finger distance. With headerHeight
                            // 80 and a drag of 120, the padding is -40 and half the header shows.
                            headerView.setPadding(0, -1 * headerHeight + (tmpY - touchStartY) / 3, 0, 0);
                        }
                        if (headerState == STATE_AVA) {
                            // Past the threshold the padding turns positive and adds space above
                            // the header. With headerHeight 80 and a drag of 300, the padding is
                            // 20.
                            headerView.setPadding(0, (tmpY - touchStartY) / 3 - headerHeight, 0, 0);
                        }
                    }
                    break;
            }
        }
        // Every event still reaches ListView, so normal scrolling and clicks keep working
        // alongside the pull logic.
        return super.onTouchEvent(ev);
    }
}
