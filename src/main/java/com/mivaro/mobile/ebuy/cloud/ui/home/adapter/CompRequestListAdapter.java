/*
 * Drives a paged ListView from JSON responses. loadPage builds a request through the subclass,
 * onSuccess turns the response's list into ListItem rows, and onScroll asks for the next page once
 * the last row is visible. Image addresses that buildItemView writes into itemStrings are fetched
 * per item. Results arrive in onBitmap or onFailure, and each download's future is kept so
 * cancelPendingTasks can stop it. Visible changes go through ListHandler as integer-coded
 * messages; while deferring, these are queued in deferredMessages and sent from getCount. The
 * shared collections are guarded by lock, and release nulls them, after which isDead turns later
 * callbacks into no-ops.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.ParserResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.netutil.AsyncRequest;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.bitmap.BitmapListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.component.BitmapCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

/**
 *
 * 带有请求数据功能的列表适配器，子类实现接口buildItemView构建List的一个ItemView，如果此ItemView有图像，将图片地址写入itemStrings，由此类发起图片加载请求，<br/>数据的加载和图片加载由子类根据列表样式触发请求，列表页Item的点击行为是在子类中写逻辑定义，此类仅实现列表数据加载的逻辑.
 *
 */
public abstract class CompRequestListAdapter extends BaseAdapter implements OnScrollListener, BitmapListener, DefaultJsonListener {
    /**
     * 设置列表项分为几列
     */
    public int columns = 1;

    /**
     * listView
     */
    ListView listView;

    /**
     * 列表页上一次的请求
     */
    AsyncRequest pageRequest;

    /**
     * 列表页LayoutInflater对象
     */
    protected LayoutInflater inflater;

    /**
     * Created by addEmptyView and registered as the list's empty view; onError checks whether it
     * is visible to choose between an empty-view retry and a footer retry.
     */
    private View emptyView;
    /**
     * Footer holding the load-more spinner and the retry widgets; removeFootView sets it to null
     * once there are no more pages, after which message 5 skips it.
     */
    View footView;

    /**
     * 是否在执行请求数据的动作
     */
    boolean loading;

    /**
     * Set by onError and cleared by onSuccess and loadPage; while true, onScroll requests no more
     * pages, so only a retry button restarts paging.
     */
    private boolean hasError;

    /**
     * 控制是否延迟发送消息
     */
    private boolean deferring;

    /**
     * 试图加载列表数据失败
     */
    boolean loadFailed;

    /**
     * Monitor guarding items, tempItems, pendingItems and futures, which image callbacks, the
     * handler and the adapter's list methods all touch.
     */
    final Object lock = new Object();

    /**
     * 图片请求失败或被打断的Item 列表
     */
    private List<ListItem> pendingItems;

    /**
     * 控制View 加载
     */
    protected Handler handler = new ListHandler(this);

    /**
     * Receiver for finished bitmaps; when it is null, dispatchImage returns false and the handler
     * refreshes the whole list instead.
     */
    private BitmapCallback bitmapCallback;

    /**
     * Item获取Bitmap的Futures,用于清除等待中的下载任务
     */
    private HashMap<ListItem, Future<?>> futures;

    /**
     * 保存所有行的数据，这些数据指文本之类，并非指图片(Bitmap)
     */
    List<ListItem> items;
    /**
     * Items staged while deferring; appendTempItems fills it, and message 7 in ListHandler moves
     * its contents into items, so it must be empty before the next response arrives.
     */
    List<ListItem> tempItems;
    /**
     * 保存固定数据
     */
    private HashMap<String, JSONDataHolder> dataMap;

    /**
     * 延迟发送的消息队列
     */
    private Set<Message> deferredMessages;

    /**
     * 请求结果处理器
     */
    ParserResponseHandler responseHandler;

    /**
     * 列表头部固定数据
     */
    private Map<String, JSONDataHolder> headerData;

    /**
     * 接收当前ItemView的图片地址，用于加载网络图片
     */
    protected String[] itemStrings;

    /**
     * Built at construction, so its stack trace records where the adapter was created; release
     * clears it, and finalize logs it only when release never ran.
     */
    private RuntimeException leakTrace;

    /**
     * Item count that getCount compares with the row count; it is returned only when it is
     * positive and no larger than the rows computed from columns.
     */
    protected int getDataSize() {
        if (items != null)
            return items.size();
        else
            return 0;
    }

    /**
     * The list must be non-null, since the constructor throws otherwise and every later view step
     * uses its context and parent.
     */
    public CompRequestListAdapter(ListView list, boolean isFullScreen) {
        this.listView = list;
        if (list == null)
            throw new RuntimeException("CompRequestListAdapter : list is null!");
        inflater = LayoutInflater.from(list.getContext());
        pendingItems = new ArrayList<ListItem>();
        items = new ArrayList<ListItem>();
        tempItems = new ArrayList<ListItem>();
        futures = new HashMap<ListItem, Future<?>>();
        dataMap = new HashMap<String, JSONDataHolder>();
        deferredMessages = new HashSet<Message>();
        responseHandler = new ParserResponseHandler(this);
        // An empty view already set on the list is removed from its parent, so only this adapter's
        // own empty view remains attached.
        if (list.getEmptyView() == null) {
            addEmptyView(list, isFullScreen);
        } else {
            View emptyView = list.getEmptyView();
            ((ViewGroup) list.getParent()).removeView(emptyView);
            addEmptyView(list, isFullScreen);
        }
        // The list's tag holds the footer added by an earlier adapter on the same list; removing
        // it first keeps footers from stacking when the adapter is rebuilt.
        if (list.getTag() != null)
            list.removeFooterView((View) list.getTag());
        addFootView(list);
        leakTrace = new IllegalStateException("The CompRequestListAdapter created and never closed, " + "and the tunnel" + " thread will be release after 100s");
        list.setFadingEdgeLength(0);
    }

    /**
     * 从返回的数据中读取总页数，并缓存到pageInfo[1]
     */
    public static final int readPageCount(CompRequestListAdapter rls, int[] pageInfo, String key) {
        // Integer.MAX_VALUE in pageInfo[1] means the count is not known yet, and it is also the
        // result for bad arguments or a missing value. The first value read is cached, so later
        // calls skip the lookup. Example: pageInfo {2, MAX_VALUE} with a response value "5" stores
        // 5 in pageInfo[1] and returns 5.
        if (rls == null || pageInfo == null || pageInfo.length < 2 || key == null || key.length() <= 0)
            return Integer.MAX_VALUE;
        if (pageInfo[1] == Integer.MAX_VALUE) {
            String countString = rls.getDataString(key);
            if (countString != null && countString.length() > 0) {
                // Integer.valueOf throws NumberFormatException for non-numeric text, and nothing
                // here catches it.
                pageInfo[1] = Integer.valueOf(countString);
            } else
                return Integer.MAX_VALUE;
        }
        return pageInfo[1];
    }

    private Message createMessage(int what, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    /**
     * Sends at once, or while deferring keeps the message for the next getCount to flush.
     */
    private void dispatchMessage(Message m) {
        if (!isDeferring())
            handler.sendMessage(m);
        else if (deferredMessages != null)
            deferredMessages.add(m);
    }

    /**
     * The footer starts hidden until a later page loads. Storing it in the list's tag lets the
     * next adapter built on this list find it and remove it.
     */
    private void addFootView(ListView list) {
        footView = inflater.inflate(R.layout.mobile_msi_component_foot_view, null);
        FootViewHolder holder = new FootViewHolder();
        holder.progressBar = (ProgressBar) footView.findViewById(R.id.foot_progress);
        holder.loadingText = (TextView) footView.findViewById(R.id.foot_loading);
        holder.retryText = (TextView) footView.findViewById(R.id.foot_retry);
        holder.retryButton = (Button) footView.findViewById(R.id.foot_button);
        holder.retryButton.setOnClickListener(new FootRetryListener(this));
        if (footView != null) {
            footView.setTag(holder);
            listView.setTag(footView);
            list.addFooterView(footView);
            footView.setVisibility(View.GONE);
        }
    }

    /**
     * With isFullScreen the view is added with zero width and height; otherwise it fills the
     * list's parent. In both cases it becomes the list's empty view, which ListView shows while
     * the adapter reports no rows.
     */
    private void addEmptyView(ListView list, boolean isFullScreen) {
        View emptyView = inflater.inflate(R.layout.mobile_msi_component_list_empty_view, null);
        EmptyViewHolder holder = new EmptyViewHolder();
        holder.titleView = (TextView) emptyView.findViewById(R.id.empty_title);
        holder.progressBar = (ProgressBar) emptyView.findViewById(R.id.empty_progress);
        holder.messageView = (TextView) emptyView.findViewById(R.id.empty_text);
        holder.actionButton = (Button) emptyView.findViewById(R.id.empty_button);
        holder.actionButton.setOnClickListener(new EmptyRetryListener(this));
        emptyView.setTag(holder);
        if (isFullScreen) {
            ((ViewGroup) list.getParent()).addView(emptyView, new LayoutParams(0, 0));
        } else {
            ((ViewGroup) list.getParent()).addView(emptyView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        }
        list.setEmptyView(emptyView);
        this.emptyView = emptyView;
    }

    /**
     * Starts at most one download per item. It is skipped when the item already has a bitmap, when
     * a request is in flight, or when the address is seven characters or shorter. The item index
     * goes along as the request parameter so onBitmap and onFailure can find the item, and the
     * future is kept for cancelPendingTasks.
     */
    private void loadItemImage(Integer position, String url) {
        synchronized (lock) {
            ListItem item = items.get(position);
            if (item != null && item.image == null && !item.requesting && url != null && url.length() > 7) {
                item.requesting = true;
                item.url = url;
                ImageRequest request = new ImageRequest(responseHandler, url);
                request.setParams(new Object[]{Integer.valueOf(position.intValue())});
                futures.put(item, request.executeSync());
            }
        }
    }

    /**
     * New items get positions that continue from the current size: with 20 items, a page of 10
     * gets positions 20 to 29. Message 7 refreshes the list, and message 9 shows the no-content
     * empty view when the page is empty.
     */
    private void appendItems(List<Map<String, JSONDataHolder>> data) {
        if (data != null && data.size() > 0) {
            if (items != null) {
                int myPosition = items.size();
                for (Map<String, JSONDataHolder> map2 : data) {
                    items.add(new ListItem(map2, myPosition++));
                }
                handler.sendEmptyMessage(7);// 合并临时数据并刷新列表
            }
        } else {
            handler.sendEmptyMessage(9);// 没有可以添加到列表的数据
        }
    }

    /**
     * Status-only form of dispatchMessage, sent now or queued while deferring.
     */
    void postStatus(int status) {
        if (!isDeferring())
            handler.sendEmptyMessage(status);
        else if (deferredMessages != null)
            deferredMessages.add(createStatusMessage(status));
    }

    private void postMessage(Message m) {
        handler.sendMessage(m);
    }

    /**
     * Deferred form of appendItems. Positions start at items.size() because message 7 later
     * appends tempItems to the end of items, and its status messages go straight into
     * deferredMessages. A non-empty tempItems means the previous batch was never merged, and that
     * throws.
     */
    private void appendTempItems(List<Map<String, JSONDataHolder>> data) {
        if (data != null && data.size() > 0) {
            if (tempItems != null) {
                if (!tempItems.isEmpty())
                    throw new RuntimeException("Data in mTempList hasn't been handled since last request. mTempList should be empty!");
                int myPosition = items.size();
                Iterator<Map<String, JSONDataHolder>> iterator = data.iterator();
                while (iterator.hasNext()) {
                    tempItems.add(new ListItem(iterator.next(), myPosition));
                    myPosition++;
                }
                deferredMessages.add(createStatusMessage(7));
            }
        } else {
            deferredMessages.add(createStatusMessage(9));
        }
    }

    private Message createStatusMessage(int what) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = null;
        return msg;
    }

    /**
     * Shows the spinner and loading text and hides the retry widgets; it throws once the footer
     * has been removed.
     */
    void showFootLoading() {
        if (listView == null || footView == null)
            throw new RuntimeException("mList or mFootView is null in makeFootToLoading()");
        final FootViewHolder holder = (FootViewHolder) footView.getTag();
        if (holder == null)
            throw new RuntimeException("FootViewHolder is null in makeFootToLoading()");
        footView.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.loadingText.setVisibility(View.VISIBLE);
        holder.retryText.setVisibility(View.GONE);
        holder.retryButton.setVisibility(View.GONE);
    }

    /**
     * Clearing footView lets the removal run at most once and makes later footer-hiding messages
     * skip the footer.
     */
    final void removeFootView() {
        if (listView != null && footView != null && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footView);
            footView = null;
        }
    }

    /**
     * Called from getCount, so queued messages go out the next time the list asks for its size.
     * deferredMessages is a HashSet, so messages are sent in its iteration order, not in the order
     * they were queued.
     */
    private void flushDeferredMessages() {
        if (deferredMessages != null) {
            for (Message m : deferredMessages)
                postMessage(m);
            deferredMessages.clear();
        }
    }

    private boolean isDeferring() {
        return deferring;
    }

    /**
     * release sets items to null, so each callback checks this first and returns without touching
     * released state.
     */
    private boolean isDead() {
        final boolean isDead;
        synchronized (lock) {
            isDead = (items == null);
            if (isDead)
                LogUtil.logThrowable(this, new Throwable("CompRequestListAdapter is dead when handle parser over procedure."));
        }
        return isDead;
    }

    /**
     * 所有子类对数据的处理应该在到达此处之前完成，此接口不干涉子类操作。
     * <p>
     * 当{@link #getView(int, View, ViewGroup)}被触发<br>
     * 调用时，需要尽快确定在持有数据的List<br>
     * 中相应位置的holder对象已经被填充进有效数据。
     *
     * @param position
     *            相对首元素的位置
     * @param convertView
     *            如果存在，可以重用这 个对象
     * @param parent
     *            父容器View
     * @param itemStrings
     *            一个临时实例用于接收当前的 ItemView的文字，这些文字用于加载网络图片调用
     * @return 相应位置的ItemView
     */
    public abstract View buildItemView(int position, View convertView, ViewGroup parent, String[] itemStrings);

    /**
     * Reads a top-level value from the last successful response, which onSuccess copies into
     * dataMap. It returns null when the key is missing or its holder throws a
     * NullPointerException.
     */
    public String getDataString(String key) {
        if (dataMap != null && dataMap.get(key) != null) {
            try {
                return dataMap.get(key).getString();
            } catch (NullPointerException npe) {
                LogUtil.logThrowable2(this, npe);
            }
        }
        return null;
    }

    /**
     * titleResId is resolved to text and shown in the message view; both visibility arguments take
     * View visibility constants.
     */
    protected void updateEmptyView(int titleResId, int progressVisibility, int buttonVisibility) {
        if (listView == null || emptyView == null)
            throw new RuntimeException("mList or mFootView is null in updateEmptyView()");
        final EmptyViewHolder holder = (EmptyViewHolder) emptyView.getTag();
        if (holder == null)
            throw new RuntimeException("EmptyViewHolder is null in updateEmptyView()");
        holder.progressBar.setVisibility(progressVisibility);
        holder.messageView.setText(listView.getResources().getString(titleResId));
        holder.actionButton.setVisibility(buttonVisibility);
    }

    /**
     * 请求出错时，根据空视图是否显示，切换到空视图或底部视图的重试状态
     */
    @Override
    public void onError(int errorCode, String why) {
        // A visible empty view means there are no rows yet, so the retry goes on the empty view
        // (status 1); otherwise the footer shows retry (status 4). Clearing loading lets a retry
        // button start a new request.
        if (!isDead()) {
            LogUtil.logMessage(this, "--= errorCode : " + errorCode + " =--  why : " + why);
            hasError = true;
            if (emptyView.getVisibility() == View.VISIBLE)
                postStatus(1);// 空视图显示重试
            else {
                LogUtil.logMessage(this, "MSG_FOOT_VIEW_TORETRY : " + why);
                postStatus(4);// MSG_FOOT_VIEW_TORETRY
            }
            loading = false;
        }
    }

    @Override
    public void onFailure(int errorCode, String why, Object... additionalData) {
        if (!isDead()) {
            synchronized (lock) {
                // additionalData[0] is the item index that loadItemImage or loadPage passed to the
                // image request.
                int position = (Integer) additionalData[0];
                if (items != null && pendingItems != null && futures != null && items.size() >= position + 1) {
                    ListItem item = items.get(position);
                    // Only items that still lack a bitmap and have a usable address are queued for
                    // loadPage(true) to retry; clearing requesting also lets loadItemImage try
                    // again.
                    if (item.image == null && item.url != null && item.url.length() > 7)
                        // 记录请求失败的项目，以便重新加载图片
                        pendingItems.add(item);
                    if (futures.size() > 0)
                        futures.remove(item);
                    item.requesting = false;
                }
            }
        }
    }

    @Override
    public void onBitmap(Bitmap bitmap, Object... additionalData) {
        if (!isDead()) {
            synchronized (lock) {
                // The bitmap is stored on the item before message 8 is sent, so the handler reads
                // it from item.image; an index beyond the current items is ignored.
                int position = (Integer) additionalData[0];
                if (items.size() >= position + 1) {
                    ListItem item = items.get(position);
                    item.image = bitmap;
                    if (futures != null && futures.size() > 0)
                        futures.remove(item);
                    dispatchMessage(createMessage(8, item));
                    item.requesting = false;
                }
            }
        }
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> data) {
        if (!isDead()) {
            synchronized (lock) {
                hasError = false;
                if (dataMap == null)
                    dataMap = new HashMap<String, JSONDataHolder>();
                dataMap.clear();
                dataMap.putAll(data);
                // prdSortType, when present, must be 0 to 3, and empty text counts as 0. A larger
                // value shows the abnormal-data empty view through message 10 and skips the rest,
                // including appending the items. Integer.parseInt throws for non-numeric text.
                if (data.get("prdSortType") != null) {
                    String prdSortType = data.get("prdSortType").getString();
                    int sort = 0;
                    if (prdSortType != null && !"".equals(prdSortType.trim()))
                        sort = Integer.parseInt(prdSortType);
                    if (sort > 3) {// 未知的排序类型
                        handler.sendEmptyMessage(10);
                        return;
                    } else
                        onSortTypeChanged(sort);
                }
                // The list under getListKey() must be in the response, or this lookup throws a
                // NullPointerException; the whole response is also kept as header data.
                List<Map<String, JSONDataHolder>> itemList = data.get(getListKey()).getList();
                setHeaderData(data);
                if (isDeferring())
                    appendTempItems(itemList);
                else
                    appendItems(itemList);
                // Status 5 hides the footer, and clearing loading lets onScroll request the next
                // page again.
                postStatus(5);// 关闭底部视图
                loading = false;
                getPageInfo();
            }
        }
    }

    protected void onSortTypeChanged(int whatSort) {
    }

    /**
     *
     * <p>
     * 通过这个接口开始执行请求列表数据<br>
     * 此方法会调用{@link #getPageInfo() getPageInfo()}<br>
     * 和 {@link #createPageRequest() createPageRequest()} 方法.
     *
     * @param isCleaning
     *            若为true，则重新执行上一次的请求，并重新加载失败的图片
     */
    public void loadPage(boolean isCleaning) {
        // loading is set first so onScroll and the retry listeners do not start a second request.
        // pageInfo[0] is the current page index and pageInfo[1] the page count; a count of 0 stops
        // before any request.
        loading = true;
        hasError = false;
        int[] pageInfo = getPageInfo();
        if (pageInfo == null || pageInfo.length < 1)
            throw new RuntimeException("Something is wrong with pageInfo[] definition.");
        if (pageInfo[1] == 0)
            return;

        // Worked cases: {-1, MAX_VALUE} is a first page and is requested without the footer; {3,
        // 5} is a later page, so the footer shows loading first. For {6, 5}, 6 > 5, so nothing is
        // requested and the footer is removed below. {1, 1} is requested, then the footer is
        // removed because there is only one page.
        boolean isFirstPage = pageInfo[0] < 0 || pageInfo[1] == 1;
        // Retry path: it re-requests images for items queued in pendingItems, then re-runs the
        // last page request instead of building a new one.
        if (isCleaning) {
            synchronized (lock) {
                if (pendingItems.size() > 0) {
                    for (ListItem item : pendingItems) {
                        if (item != null && item.image == null && !item.requesting && (item.url != null && item.url.length() > 7)) {
                            item.requesting = true;
                            ImageRequest request = new ImageRequest(responseHandler, item.url);
                            request.setParams(new Object[]{Integer.valueOf(item.position)});
                            request.executeSync();
                        }
                    }
                    pendingItems.clear();
                }
            }
            // Without a previous page request, only the images are retried.
            if (pageRequest != null)
                pageRequest.executeAsync();
        } else {
            AsyncRequest request = createPageRequest();
            // createPageRequest may return null, and then nothing is sent. pageRequest is replaced
            // only by a request that is executed, and the retry listeners re-run that one.
            if (isFirstPage && pageInfo[0] <= 1 && request != null) {
                pageRequest = request;
                request.executeAsync();
            } else if (!isFirstPage && pageInfo[0] <= pageInfo[1] && request != null) {
                if (isDeferring())
                    postStatus(3);// 底部视图显示加载中
                else
                    showFootLoading();
                pageRequest = request;
                request.executeAsync();
            }
        }
        // 只有一页或已超过最后一页时，移除底部视图
        if (pageInfo[1] == 1 || pageInfo[0] > pageInfo[1])
            postStatus(6);
    }

    /**
     * Returns whether a callback received the bitmap; ListHandler refreshes the whole list when it
     * did not.
     */
    public boolean dispatchImage(int position, Bitmap b) {
        boolean dispatched = false;
        if (bitmapCallback != null) {
            dispatched = true;
            bitmapCallback.onBitmapLoaded(position, b);
        }
        return dispatched;
    }

    /**
     * 此方法用于当{@link #buildItemView(int, View, ViewGroup, String[])
     * buildItemView()}时获取一个ListItem里的内容文本数据
     *
     * @param position
     *            ListItem指标
     * @param key
     *            数据索引
     * @return 内容数据
     */
    public String getContentString(int position, String key) {
        // An out-of-range position is logged and yields null. A missing key makes data.get(key)
        // null, and the resulting NullPointerException is logged and null returned.
        synchronized (lock) {
            String result = null;
            if (position >= 0 && position < items.size()) {
                try {
                    result = items.get(position).data.get(key).getString();
                } catch (NullPointerException npe) {
                    LogUtil.logThrowable2(this, npe);
                }
            } else
                LogUtil.logThrowable(this, new Throwable("IndexOutOfBoundsException in getStringInContentList()!"));
            return result;
        }
    }

    public void setHeaderData(Map<String, JSONDataHolder> headerData) {
        this.headerData = headerData;
    }

    public abstract /**
     * 实现子类时，应当根据需要提供必需的数据
     *
     * @return [0] THE CURRENT PAGE INDEX.<br>
     *         [1] THE PAGE COUNT.
     */
    int[] getPageInfo();

    public abstract /**
     * 实现子类时，应当根据需要提供必需的字符串<br>
     * 保证返回的字符串值不为空时由调用者定义.
     *
     * @return 用于从返回的List中读取的列表部分数据的键
     */
    String getListKey();

    public abstract /**
     * 实现子类时，应当根据需要创建必要的请求<br>
     * 接口不对返回的请求进行参数处理.
     *
     * @return 应当被列表加载数据的那个新请求
     */
    AsyncRequest createPageRequest();

    /**
     * cancel(true) interrupts running downloads. Each cancelled item loses its requesting flag and
     * is queued in pendingItems, so loadPage(true) requests its image again.
     */
    public void cancelPendingTasks() {
        synchronized (lock) {
            if (futures != null && futures.size() > 0) {
                for (Map.Entry<ListItem, Future<?>> entry : futures.entrySet()) {
                    entry.getValue().cancel(true);
                    entry.getKey().requesting = false;
                    pendingItems.add(entry.getKey());// 保存那些被打断的item请求
                }
                futures.clear();
            }
        }
    }

    /**
     * 使用这个方法释放此Adapter所持有的多种资源
     */
    public void release() {
        // Pending downloads are cancelled first, then bitmaps are recycled and each collection is
        // set to null. After this, isDead reports true, and ListHandler ignores messages because
        // listView is null.
        cancelPendingTasks();
        synchronized (lock) {
            if (pendingItems != null) {
                pendingItems.clear();
            }
            pendingItems = null;
            if (items != null) {
                int len = items.size();
                for (int i = 0; i < len; i++) {
                    if (items.get(i).image != null) {
                        items.get(i).image.recycle();
                        items.get(i).image = null;
                    }
                }
                items.clear();
            }
            items = null;
            if (tempItems != null) {
                tempItems.clear();
            }
            tempItems = null;
            if (dataMap != null)
                dataMap.clear();
            dataMap = null;
            if (futures != null)
                futures.clear();
            futures = null;
            listView = null;
        }
        leakTrace = null;
    }

    @Override
    protected void finalize() throws Throwable {
        // A non-null leakTrace means release was never called, so the creation trace is logged and
        // the resources are freed here.
        if (leakTrace != null) {
            LogUtil.logThrowable2("CompRequestListAdapter", leakTrace);
            release();
        }
        LogUtil.logMessage2(this, "--------------finalize()-------------");
        super.finalize();
    }

    public int getRawCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }

    @Override
    public final int getCount() {
        // loadFailed, set by message 1000 after a getView failure, hides all rows until the
        // empty-view retry clears it.
        if (loadFailed)
            return 0;
        flushDeferredMessages();
        final int count = getDataSize();
        final int size;
        // Rows are items divided by columns, rounded up: 7 items in 2 columns give 4 rows.
        // getDataSize() wins only when it is positive and not larger, so a subclass returning 3
        // gives 3 rows. With the default, 7 > 4, so 4 is returned.
        if (items != null && items.size() > 0)
            size = (int) Math.ceil((float) items.size() / (float) columns);
        else
            size = 0;
        if (count > 0 && size > 0 && count <= size)
            return count;
        else if (items != null)
            return size;
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        // Indexes items directly by position, without the row-to-item mapping that getView uses
        // when there are several columns.
        synchronized (lock) {
            return items.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        synchronized (lock) {
            View view;
            try {
                // itemStrings needs at least columns entries. The first columns entries are reset
                // to empty before each build, so a reused row does not reload the previous row's
                // address.
                if (itemStrings != null) {
                    for (int i = 0; i < columns; i++)
                        itemStrings[i] = "";
                    view = buildItemView(position, convertView, parent, itemStrings);
                    // Row position maps to item index position*n+k for n image addresses: with 2
                    // addresses, row 4 loads items 8 and 9. Only 1 to 3 addresses are handled, and
                    // empty or short ones are skipped.
                    int length = itemStrings.length;
                    if (length == 1) {
                        if (itemStrings[0] != null && itemStrings[0].length() > 7)
                            loadItemImage(position, itemStrings[0]);
                    } else if (length == 2) {
                        if (itemStrings[0] != null && itemStrings[0].length() > 7)
                            loadItemImage(position * 2, itemStrings[0]);
                        if (itemStrings[1] != null && itemStrings[1].length() > 7)
                            loadItemImage(position * 2 + 1, itemStrings[1]);
                    } else if (length == 3) {
                        if (itemStrings[0] != null && itemStrings[0].length() > 7)
                            loadItemImage(position * 3, itemStrings[0]);
                        if (itemStrings[1] != null && itemStrings[1].length() > 7)
                            loadItemImage(position * 3 + 1, itemStrings[1]);
                        if (itemStrings[2] != null && itemStrings[2].length() > 7)
                            loadItemImage(position * 3 + 2, itemStrings[2]);
                    }
                } else
                    view = buildItemView(position, convertView, parent, itemStrings);
            } catch (Exception e) {
                // Any failure while building a row sends message 1000, which sets loadFailed and
                // shows the network-error empty view. A blank View is returned so the list still
                // gets a view.
                e.printStackTrace();
                handler.sendEmptyMessage(1000);
                view = new View(inflater.getContext());
            }
            return view;
        }
    }

    public Map<String, JSONDataHolder> getHeaderData() {
        return headerData;
    }

    /**
     * 滚动到列表底部时，若未在加载且没有出错，加载下一页
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last visible position is the list's last position. The loading and
        // hasError checks keep repeated scroll events from starting duplicate or failing requests.
        if (!loading && !hasError && view.getLastVisiblePosition() == view.getCount() - 1) {
            loadPage(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
