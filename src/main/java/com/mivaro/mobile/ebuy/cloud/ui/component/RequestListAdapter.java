/*
 * Base adapter that fills a ListView page by page from asynchronous JSON requests and loads row
 * images in the background. Subclasses supply the page request (createRequest), the [current,
 * total] page position (getPageInfo), the response key (getDataKey) and row views (buildItemView).
 * Scrolling to the last row calls loadNextPage; the JSON callback onSuccess picks the page's
 * entries out of the response and buffers them, and AdapterHandler merges them into items on its
 * thread. Callbacks and list reads share items, bufferedItems, pendingLoads and loadingTasks under
 * lock, view changes go through sendMessage, and release() nulls the lists so later callbacks
 * return early.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.mivaro.mobile.ebuy.cloud.net.parser.bitmap.BitmapListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.json.JSONException;

public abstract class RequestListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, BitmapListener, DefaultJsonListener {
    /**
     * An onError code equal to this also posts MSG_NO_RESPONSE_CODE.
     */
    private static final int MSG_CUSTOM_ERROR = 12010;
    /**
     * Set by AdapterHandler after each merge to the same list object as items.
     */
    private List<ComponentData> cachedItems;
    private Handler handler;
    /**
     * Items whose image load failed or was cancelled; the next manual loadNextPage restarts them.
     */
    private List<ComponentData> pendingLoads;
    /**
     * Rows shown by the list; release() sets it to null, which isReleased treats as the released
     * flag.
     */
    List<ComponentData> items;
    /**
     * Entries parsed from a response, waiting for AdapterHandler to append them to items on its
     * thread.
     */
    List<ComponentData> bufferedItems;
    /**
     * Running image loads keyed by item, so cancelLoading can cancel them.
     */
    private HashMap<ComponentData, Future<?>> loadingTasks;
    /**
     * Top-level response fields accumulated across pages; getResponseString reads from it, for
     * example to find a page total.
     */
    private HashMap<String, JSONDataHolder> responseData;
    /**
     * Number of entries in the last response; 0 clears hasMore.
     */
    private int pageSize;
    private LayoutInflater inflater;
    private BitmapCallback imageListener;
    /*负责image数据解析器*/
    private ParserResponseHandler loader;

    /**
     * loading keeps onScroll and both retry listeners from starting another load; hasError makes
     * getCount return 0; noResult selects the footer layout for MSG_NO_RESPONSE_CODE.
     */
    boolean loading, hasError, noResult;  // avoid loading twice if current is loading or load all
    /**
     * Set by onError and cleared by onSuccess or a new load; while set, scrolling to the end does
     * not fetch again.
     */
    private boolean loadFailed;
    /**
     * Starts true and is only ever cleared, when a response yields zero entries; after that
     * loadNextPage returns at once.
     */
    private boolean hasMore = true;

    /**
     * Loading/retry row added below the list; its tag is a FooterViewHolder.
     */
    View footerView;

    /**
     * Entries of the latest response, rebuilt on every onSuccess.
     */
    private List<Map<String, JSONDataHolder>> newData;

    /**
     * Set from the filters list of searchResults responses in onSuccess.
     */
    private List<Map<String, JSONDataHolder>> pageData;
    private View emptyView;
    /*传给服务器的request*/
    AsyncRequest request;
    /*ListView */
    ListView listView;

    /**
     * Monitor held by the image and JSON callbacks, getView, the item accessors, release() and
     * AdapterHandler's merge while they use the shared lists.
     */
    final Object lock = new Object();

    /**
     * Stays Integer.MAX_VALUE until a myGroupDatas response sets it.
     */
    private int pageCount = Integer.MAX_VALUE; // page count

    /**
     * implement it, just return the request you need to get data
     * background async request for url json
     * 返回父类请求
     *
     * @return request yourself implement
     */
    public abstract AsyncRequest createRequest();

    /**
     * get current and total count info
     * 获得当前和总页数
     *
     * @return int[] pageInfo [current, total] total over the current
     */
    public abstract int[] getPageInfo();

    /**
     * dataKey such as: contents
     *
     * @return String, your dataKey
     */
    public abstract String getDataKey();

    /*构造函数*/
    public RequestListAdapter(ListView list) {
        // Passing noFooter false makes the empty view fill the list's parent.
        this(list, false);
    }

    public RequestListAdapter(ListView list, boolean noFooter) {
        this.listView = list;

        /*如果list == null*/
        if (list == null) {
            throw new RuntimeException("CompRequestListAdapter : list is null!");
        }
        // initEmptyView and initFooterView inflate through this inflater, so it is set before
        // either runs.
        setInflater(LayoutInflater.from(list.getContext()));
        bufferedItems = new ArrayList<>();
        items = new ArrayList<>();
        loadingTasks = new HashMap<>();
        responseData = new HashMap<>();
        pendingLoads = new ArrayList<>();

        loader = new ParserResponseHandler(this, 1);

        /*如果list.getEmptyView() == null*/
        if (list.getEmptyView() == null) {
            initEmptyView(list, noFooter);
        }
        /*如果list.getEmptyView() != null*/
        else {
            // An existing empty view is detached from the list's parent and replaced by a new one;
            // the parent must be a ViewGroup for the cast to work.
            View empty = list.getEmptyView();
            ((ViewGroup) list.getParent()).removeView(empty);
            initEmptyView(list, noFooter);
        }


        /*如果list上已挂有旧的footer*/
        if (list.getTag() != null) {
            // initFooterView stores the footer as the list's tag, so a footer left by an earlier
            // adapter on this list is removed before a new one is added.
            list.removeFooterView((View) list.getTag());
        }
        initFooterView(list);
        list.setFadingEdgeLength(0);

    }

    /**
     * 读取总页数：pageInfo[1]未设置时，从返回数据中按key取值并缓存到pageInfo[1]
     */
    public static final int getPageTotal(RequestListAdapter adapter, int[] pageInfo, String key) {
        // Example: with pageInfo {1, Integer.MAX_VALUE} and the response field under key holding
        // "5", pageInfo[1] becomes 5 and 5 is returned; later calls return the cached 5 without
        // reading the response. Bad arguments or an empty value yield Integer.MAX_VALUE, and a
        // non-numeric value makes Integer.valueOf throw NumberFormatException.
        int total = Integer.MAX_VALUE;
        if (adapter != null && pageInfo != null && pageInfo.length >= 2 && key != null && key.length() > 0) {
            if (pageInfo[1] == Integer.MAX_VALUE) {
                String value = adapter.getResponseString(key);
                if (value == null || value.length() <= 0) {
                    return total;
                }
                pageInfo[1] = Integer.valueOf(value);
            }
            total = pageInfo[1];
        }
        return total;
    }

    /**
     * 初始化Handler
     */
    {
        // An instance initializer runs before either constructor body, so handler exists before
        // the constructor or anything it calls can post a message.
        handler = new AdapterHandler(this);
    }

    /**
     * @param what 消息类型
     * @param msg  消息携带的对象
     */
    void sendMessage(int what, Object msg) {
        // Messages are queued, so view changes happen later on the handler's thread, in the order
        // they were posted.
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * Message codes dispatched by AdapterHandler.handleMessage; a code with no case there is
     * ignored.
     */
    static final int MSG_ERROR_ID = 5632;
    static final int MSG_NULL_ID = 5633;
    static final int MSG_EMPTY_ID = 5634;
    static final int MSG_NORMAL_ID = 5635;
    static final int MSG_FOOT_VIEW_TORETRY = 5636;
    static final int MSG_FOOT_VIEW_NORMAL = 5637;
    static final int MSG_FOOT_VIEW_REMOVE = 5638;
    static final int MSG_BUFFER_CHANGED = 5639;
    static final int MSG_IMAGE_LISTENER = 5640;
    static final int MSG_START_SHOW_EMPTY = 5641;
    static final int MSG_HIDE_ALL = 5642;


    private void initFooterView(ListView listView) {
        footerView = getInflater().inflate(R.layout.layout_footer_loading, null);
        FooterViewHolder foot = new FooterViewHolder();
        foot.setProgressBar((ProgressBar) footerView.findViewById(R.id.loading_progress));
        foot.setStatusText((TextView) footerView.findViewById(R.id.loading_status_text));
        foot.setMessageText((TextView) footerView.findViewById(R.id.loading_message_text));
        foot.setRetryButton((Button) footerView.findViewById(R.id.retry_button));
        // The footer's retry button re-runs the current request through LoadMoreClickListener.
        foot.getRetryButton().setOnClickListener(new LoadMoreClickListener(this));

        if (footerView != null) {
            footerView.setTag(foot);
            // Tagging the list with the footer lets the next adapter constructed on this list find
            // and remove it.
            this.listView.setTag(footerView);
            listView.addFooterView(footerView);
            // Hidden until showFooter or a footer message makes it visible.
            footerView.setVisibility(View.GONE);
        }
    }


    private void initEmptyView(ListView listView, boolean noFooter) {
        // setEmptyView only toggles visibility, so the view is first added to the list's parent as
        // a sibling of the list.
        View emptyTemp = getInflater().inflate(R.layout.layout_empty_loading, null);
        EmptyViewHolder empty = new EmptyViewHolder();

        empty.setTitleText((TextView) emptyTemp.findViewById(R.id.title_text));
        empty.setProgressBar((ProgressBar) emptyTemp.findViewById(R.id.error_progress));
        empty.setMessageText((TextView) emptyTemp.findViewById(R.id.error_message_text));
        empty.setRetryButton((Button) emptyTemp.findViewById(R.id.empty_retry_button));
        empty.getRetryButton().setOnClickListener(new RetryClickListener(this));

        emptyTemp.setTag(empty);

        // With noFooter the empty view gets 0 by 0 layout params; otherwise it fills the parent.
        if (noFooter) {
            ((ViewGroup) listView.getParent()).addView(emptyTemp, new ViewGroup.LayoutParams(0, 0));

        } else {
            ((ViewGroup) listView.getParent()).addView(emptyTemp, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        listView.setEmptyView(emptyTemp);
        // Kept so onError can check whether the empty view is showing and setEmptyState can reach
        // its holder.
        emptyView = emptyTemp;
    }


    /**
     * Called from getView, which already holds lock. Starts at most one image request per item:
     * items that have a bitmap, are marked enabled (a load in flight) or whose url is seven
     * characters or shorter are skipped. The position travels as the request parameter so onBitmap
     * and onFailure can find the item again.
     */
    private void loadImage(Integer position, String url) {
        synchronized (lock) {
            ComponentData item = items.get(position);
            if (item != null && item.getBitmap() == null && !item.isEnabled()
                    && url != null && url.length() > 7) {
                item.setEnabled(true);

                // The url is kept as the item's key so a failed load can be retried from
                // pendingLoads.
                item.setKey(url);

                ImageRequest request = new ImageRequest(loader, url);
                request.setParams(new Object[]{position});

                Future<?> future = request.executeSync();
                loadingTasks.put(item, future);
            }
        }
    }

    /**
     * Called from onSuccess under lock. New items get consecutive positions starting at the
     * current size of items: with 20 items and 3 new entries they get positions 20, 21 and 22.
     */
    private void bufferItems(List<Map<String, JSONDataHolder>> more) {

        if (more != null && more.size() > 0) {
            // ignore buffer after release
            if (null != bufferedItems) {
                // A buffer that has not been merged yet gets a merge request posted first.
                if (!bufferedItems.isEmpty()) {
                    sendMessage(MSG_BUFFER_CHANGED, null);
                }

                int pos = items.size();
                for (Map<String, JSONDataHolder> i : more) {
                    // store pos->(more data[i]), respond position
                    bufferedItems.add(new ComponentData(i, pos));
                    pos++;
                }
                sendMessage(MSG_BUFFER_CHANGED, null);
            }
        } else {
            // An empty or null page posts MSG_START_SHOW_EMPTY, which shows the empty-list message
            // with progress and retry hidden.
            sendMessage(MSG_START_SHOW_EMPTY, null);

        }
    }

    /**
     * Switches the footer to its loading layout: progress and status visible, message and retry
     * hidden. It touches views directly, so it has to run on the UI thread.
     */
    void showFooter() {

        FooterViewHolder foot = (FooterViewHolder) footerView.getTag();
        footerView.setVisibility(View.VISIBLE);
        foot.getProgressBar().setVisibility(View.VISIBLE);
        foot.getStatusText().setVisibility(View.VISIBLE);
        foot.getMessageText().setVisibility(View.GONE);
        foot.getRetryButton().setVisibility(View.GONE);
    }

    void removeFooter() {

        if (listView != null) {
            // Does nothing when the list has no footer, so a second removal request is a no-op.
            if (footerView != null && listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footerView);
            }
        }
    }

    private boolean isReleased() {
        // release() sets items to null, so a null list marks the adapter as released; the log
        // records callbacks that arrive after that.
        synchronized (lock) {
            boolean isRelease = items == null;
            if (isRelease) {
                LogUtil.logThrowable(this, new Throwable("CompRequestListAdapter is dead when handle parser over procedure."));
            }
            return isRelease;
        }
    }


    public Bitmap getBitmap(int index) {
        synchronized (lock) {
            return items.get(index).bitmap;
        }
    }

    public abstract View buildItemView(int position, View convertView, ViewGroup parent, StringBuffer urlBuffer);

    public void sortItems() {
        // Sorts items in place, newest lastUpdate first; AdapterHandler calls it while holding
        // lock.
        Collections.sort(items, new TimeComparator(this));
    }

    public void setEmptyTextRes(int resId, int progressBarVisible, int retryButtonVisible) {
        // After release() listView is null, so the message is null and setEmptyState keeps the old
        // text while still applying both visibilities.
        String message = listView != null && listView.getResources() != null
                ? listView.getResources().getString(resId) : null;
        setEmptyState(message, progressBarVisible, retryButtonVisible);
    }

    @Override
    public void onError(int errCode, String why) {
        if (!isReleased()) {
            LogUtil.logMessage(this, "--= errorCode : " + errCode + " =--  why : " + why);
            loadFailed = true;
            // This will run while showing the empty view.
            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                sendMessage(MSG_EMPTY_ID, null);
            }
            // while showing the footer, switch it to retry state
            else {
                LogUtil.logMessage(this, "MSG_FOOT_VIEW_TORETRY : " + why);
                sendMessage(MSG_FOOT_VIEW_TORETRY, null);
            }

            if (errCode == MSG_CUSTOM_ERROR) {
                sendMessage(MSG_NO_RESPONSE_CODE, null);

            }
            loading = false;
        }
    }

    @Override
    public void onFailure(int errCode, String why, Object... params) {
        /*如果加载界面被回收*/
        if (!isReleased()) {
            synchronized (lock) {
                /*验证正确存取指定位置数据信息*/
                int position = (Integer) params[0];
                /*如果已释放或位置越界*/
                if (items == null || pendingLoads == null || loadingTasks == null
                        || items.size() < position + 1) {
                    return;
                }
                ComponentData item = items.get(position);
                //如果item获得加载的数据为null并且图片的Url不为空，则 加入等待队列，等加载(存记录)
                if (item.getBitmap() == null && item.getKey() != null
                        && item.getKey().length() > 7) {
                    /*加入pending队列*/
                    pendingLoads.add(item);
                }
                /*移除已结束的加载任务*/
                if (loadingTasks.size() > 0) {
                    // Dropping the task keeps cancelLoading from touching it, and clearing the
                    // enabled flag afterwards lets loadImage start a new request for this item.
                    loadingTasks.remove(item);
                }
                /*清除加载中的标记*/
                item.setEnabled(false);
            }
        }
    }

    @Override
    public void onBitmap(final Bitmap bitmap, Object... params) {
        /*如果加载界面没有被回收*/
        if (!isReleased()) {
            synchronized (lock) {
                /*验证正确存取指定位置数据信息*/
                int position = (Integer) params[0];
                if (items.size() < position + 1) {
                    return;
                }
                ComponentData item = items.get(position);
                /*在指定位置上加入bitmap*/
                item.setBitmap(bitmap);
                if (loadingTasks != null && loadingTasks.size() > 0) {
                    loadingTasks.remove(item);
                }

                sendMessage(MSG_IMAGE_LISTENER, item);
                /*清除加载中的标记*/
                item.setEnabled(false);
            }
        }
    }


    protected void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * Writes into the empty view's message text, not into the footer row.
     */
    public void setFooterText(String text) {

        if (emptyView != null) {
            EmptyViewHolder foot = (EmptyViewHolder) emptyView.getTag();
            foot.getMessageText().setText(text);
        }
    }

    /**
     * A null text leaves the current message unchanged; both visibility arguments take View
     * constants such as View.GONE.
     */
    public void setEmptyState(String text, int progressBarVisible, int retryButtonVisible) {

        if (emptyView != null) {
            EmptyViewHolder foot = (EmptyViewHolder) emptyView.getTag();
            foot.getProgressBar().setVisibility(progressBarVisible);
            if (text != null) {
                foot.getMessageText().setText(text);
            }
            foot.getRetryButton().setVisibility(retryButtonVisible);
        }
    }

    public void setPageData(List<Map<String, JSONDataHolder>> pageData) {
        this.pageData = pageData;
    }

    static final int MSG_NO_RESPONSE_CODE = 16402;

    @Override
    public void onSuccess(Map<String, JSONDataHolder> result) {
        /*重新建立新的*/
        newData = new ArrayList<>();
        /*如果加载界面没有被回收*/
        if (!isReleased()) {
            synchronized (lock) {

                loadFailed = false;

                /*如果返回结果为 我的订单*/
                if ("orders".equals(getDataKey())) {
                    /*拔下子Map2（...）添加到 responseData*/
                    responseData.putAll(result.get("orders").getJsonObjectMap());
                    /*推下Map2（datas） 放到List中*/
                    newData = result.get("orders").getJsonObjectMap().get("datas").getList();
                } else if ("AppStoreName".equals(getDataKey())) {
                    // AppStoreName responses add a fixed pageSize field of "15" to responseData.
                    Map<String, JSONDataHolder> pageInfo = new HashMap<>();
                    try {
                        pageInfo.put("pageSize", new JSONDataHolder("15"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    responseData.putAll(pageInfo);
                    newData = result.get("softlists").getList();
                }
                /*如果返回结果为myGroupDatas*/
                else if ("myGroupDatas".equals(getDataKey())) {
                    // myGroupDatas replaces responseData with the current data object instead of
                    // accumulating it across pages.
                    newData.clear();
                    responseData.clear();
                    String listName = getListKey();
                    Map<String, JSONDataHolder> jsonObjectMap = result.get("data").getJsonObjectMap();
                    responseData.putAll(jsonObjectMap);
                    if ("orderList".equals(listName)) {
                        newData.addAll(jsonObjectMap.get(listName).getList());
                    } else {
                        // The page count rounds up: 25 found gives 25 / 12 = 2 plus one for the
                        // remainder, so 3; 24 found gives exactly 2.
                        int numberFound = jsonObjectMap.get("numberFound").getInt();
                        /**设置页面总数**/
                        setPageCount(numberFound % 12 == 0 ? numberFound / 12 : numberFound / 12 + 1);
                        // A flag of 0 takes the entries from searchResults; any other value shows
                        // the noneResults list as the page instead.
                        int code = jsonObjectMap.get("flag").getInt();
                    /*数据有返回值，放入newData中*/
                        if (0 == code) {
                            /**获得数据List对象*/
                            newData.addAll(jsonObjectMap.get("searchResults").getList());
                            if ("searchResults".equals(listName)) {
                                setPageData(jsonObjectMap.get("filters").getList());
                            }
                        }
                    /*数据没有返回值*/
                        else {
                            //放入一个noneResults的List对象，提示无数据
                            newData.addAll(jsonObjectMap.get("noneResults").getList());
                        }
                    }

                }/*goods为空时，改用subSearchResults中的数据*/ else if (result.get("goods") != null && result.get("goods").getList() != null && result.get("goods").getList().size() == 0) {
                    // Uses the first subSearchResults entry: its fields go into responseData and
                    // its goods list becomes the page; otherwise the page stays empty.
                    if (result.get("goods").getList().size() == 0 && result.get("subSearchResults") != null && result.get("subSearchResults").getList().size() > 0) {
                        responseData.putAll(result.get("subSearchResults").getList().get(0));
                        newData = result.get("subSearchResults").getList().get(0).get("goods").getList();
                    }

                }/*如果dataKey为rows*/
                else if ("rows".equals(getDataKey())) {
                    // When rows.@tr equals "1", row is read as a single object and the whole
                    // accumulated responseData map is added as the only entry; otherwise row is
                    // read as a list.
                    if (null != result.get("rows")) {
                        //单条记录
                        if (result.get("rows").getJsonObjectMap().get("@tr").getString().equals("1")) {
                            Map<String, JSONDataHolder> map = result.get("rows").getJsonObjectMap().get("row").getJsonObjectMap();
                            responseData.putAll(map);
                            newData.add(responseData);
                        }
                        //多条记录
                        else {

                            responseData.putAll(result.get("rows").getJsonObjectMap());
                            newData = result.get("rows").getJsonObjectMap().get("row").getList();
                        }

                    }

                }/*如果dataKey不为null*/
                else if (getDataKey() != null) {
					/*如果是其他正常情况*/
                    responseData.putAll(result);
                    // All top-level fields are kept in responseData and the list under the data
                    // key becomes the page; a missing key leaves the page empty.
                    if (result.get(getDataKey()) != null) {
                        newData = result.get(getDataKey()).getList();

                    }

                }


                // An empty page sets pageSize to 0 and clears hasMore, so later loadNextPage calls
                // return at once.
                setPageSize(newData.size());

                if (getPageSize() == 0) {
                    hasMore = false;
                }

                bufferItems(newData);
                // Posted after the buffer messages, so the footer hides only after the new rows
                // are merged.
                sendMessage(MSG_FOOT_VIEW_NORMAL, null);
                loading = false;
                /*获得合适的范围*/
                getPageInfo();
            }
        }
    }


    /*
    * 无论是手动还是自动加载下一页，都调用此方法。
     */
    public void loadNextPage(boolean manual) {
        /*设置适配器正在加载数据*/
        loading = true;
        loadFailed = false;
        /*获得合适的范围*/
        int[] pageInfo = getPageInfo();
        /*如果有越界的危险*/
        if (pageInfo == null || pageInfo.length < 1) {
            throw new RuntimeException("Something is wrong with pageInfo[] definition.");
        }
        /**
         currentPage <= 1  : 第一次加载成功或者第一次加载
         */
        if (pageInfo[1] == 0 || pageInfo[0] > pageInfo[1] || !hasMore) {
            // Nothing is requested when the total is 0, the current page is past the total, or
            // hasMore is false; for example pageInfo {4, 3} returns here.
            return;
        }
        // True for a negative current page or a total of exactly one: {-1, MAX_VALUE} and {1, 1}
        // give true, {2, 5} gives false.
        boolean page1 = pageInfo[0] < 0 || pageInfo[1] == 1;
        // Manual path: restarts failed image loads from pendingLoads, then re-executes the last
        // request rather than creating a new one.
        if (manual) {
            synchronized (lock) {
                if (pendingLoads.size() > 0) {
                    for (ComponentData item : pendingLoads) {
                        if (item != null && item.getBitmap() == null && !item.isEnabled() && item.getKey() != null && item.getKey().length() > 7) {

                            item.setEnabled(true);

                            ImageRequest request = new ImageRequest(loader, item.getKey());
                            request.setParams(new Object[]{item.getPosition()});

                            request.executeSync();

                        }
                    }


                    // The queue is emptied once the retries are started; a retry that fails again
                    // is re-added by onFailure.
                    pendingLoads.clear();
                }
            }

            // In this class request is only assigned on the automatic path below, so a manual load
            // before that sends no page request.
            if (request != null) {
                request.executeAsync();
            }
        }
        /**
         * create request for the next page
         * **/
        else {
            // Automatic path: the subclass builds a new request each time. The first page is sent
            // without the footer; a later page shows the loading footer first and is sent only
            // while the current page does not exceed the total.
            AsyncRequest nextPage = createRequest();
            if (page1 && pageInfo[0] <= 1 && nextPage != null) {
                request = nextPage;
                nextPage.executeAsync();

            } else if (!page1 && pageInfo[0] <= pageInfo[1] && nextPage != null && hasMore) {
                showFooter();

                request = nextPage;
                nextPage.executeAsync();
            }
        }
        if (pageInfo[0] > pageInfo[1] || !hasMore) {
            sendMessage(MSG_FOOT_VIEW_REMOVE, null);
        }
    }

    /**
     * Returns true when an image callback is registered and has been told about the bitmap; false
     * tells AdapterHandler to redraw the whole list instead.
     */
    public boolean notifyImageListener(int pos, Bitmap bitmap) {
        if (imageListener != null) {
            imageListener.onBitmapLoaded(pos, bitmap);
            return true;
        }
        return false;
    }

    /**
     * Returns null for an out-of-range index, a missing key, or a NullPointerException while
     * reading the row, which is logged.
     */
    public String getItemString(int index, String key) {
        synchronized (lock) {
            if (index >= 0 && index < items.size()) {
                try {
                    JSONDataHolder holder = items.get(index).getDataMap().get(key);
                    if (holder != null) {
                        return holder.getString();
                    }
                } catch (NullPointerException e) {
                    LogUtil.logThrowable2(this, e);
                }
            } else {
                LogUtil.logThrowable(this, new Throwable("IndexOutOfBoundsException in getStringInContentList()!"));
            }
        }
        return null;
    }

    /**
     * For the orders data key the value is read as an int and turned into a string; other keys
     * read it as a string. Returns null after release() or when the key is absent.
     */
    public String getResponseString(String key) {
        if (responseData != null && responseData.get(key) != null) {
            try {
                if ("orders".equals(getDataKey())) {

                    return String.valueOf(responseData.get(key).getInt());
                } else {
                    return responseData.get(key).getString();
                }
            } catch (NullPointerException e) {
                LogUtil.logThrowable2(this, e);
            }
        }
        return null;
    }


    protected void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setCachedItems(List<ComponentData> items) {
        this.cachedItems = items;
    }


    /**
     * size of the last loaded page
     * **/
    protected void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Cancels every running image task with interruption, clears each item's enabled flag and
     * queues the item in pendingLoads so the next manual loadNextPage restarts it; release() calls
     * this before nulling pendingLoads, which the loop needs.
     */
    public void cancelLoading() {

        synchronized (lock) {
            if (loadingTasks != null && loadingTasks.size() > 0) {
                for (Map.Entry<ComponentData, Future<?>> e : loadingTasks.entrySet()) {
                    e.getValue().cancel(true);
                    e.getKey().setEnabled(false);
                    // allow retry
                    pendingLoads.add(e.getKey());
                }

                loadingTasks.clear();
            }
        }
    }

    /**
     * Cancels image tasks, recycles every loaded bitmap and nulls the shared lists and listView
     * under lock; afterwards isReleased returns true and the JSON and bitmap callbacks return
     * without work.
     */
    public void release() {
        cancelLoading();

        synchronized (lock) {
            if (pendingLoads != null) {
                pendingLoads.clear();
            }
            pendingLoads = null;

            if (items != null) {
                for (int i = 0, size = items.size(); i < size; i++) {
                    if (items.get(i).getBitmap() != null) {
                        // A recycled bitmap cannot be drawn again, so the item's reference is
                        // cleared as well.
                        items.get(i).getBitmap().recycle();
                        items.get(i).setBitmap(null);
                    }
                }
                items.clear();
            }
            items = null;

            if (bufferedItems != null) {
                bufferedItems.clear();
            }
            bufferedItems = null;

            if (responseData != null) {
                responseData.clear();
            }
            responseData = null;

            if (loadingTasks != null) {
                loadingTasks.clear();
            }
            loadingTasks = null;

            // A null listView makes removeFooter skip its work and setEmptyTextRes pass a null
            // message.
            listView = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        LogUtil.logMessage2(this, "--------------finalize()-------------");
        if (!"docs".equals(getDataKey())) {
            LogUtil.logMessage2(this, "--------------destory-------------");
            release();
        }

        super.finalize();
    }

    /**
     * Posts MSG_HIDE_ALL, which hides the empty view's progress and retry controls and refreshes
     * the list.
     */
    protected void hideFooter() {
        sendMessage(MSG_HIDE_ALL, null);
    }

    @Override
    public int getCount() {
        // Reports 0 while hasError is set or after release, so the ListView shows its empty view
        // instead of rows.
        int size = 0;
        synchronized (lock) {
            // if load failed remove it for getItem()
            if (!hasError) {
                if (items != null) {
                    size = items.size();
                }
            }
            return size;
        }
    }

    @Override
    public final Object getItem(int position) {
        synchronized (lock) {
            return items.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The subclass builds the row and may append an image url to urlBuffer; a url longer than
        // seven characters starts an image load for this position. Any exception while building
        // posts MSG_ERROR_ID, which sets hasError, and returns a blank placeholder View.
        synchronized (lock) {
            try {

                StringBuffer urlBuffer = new StringBuffer();
                convertView = buildItemView(position, convertView, parent, urlBuffer);

                if (urlBuffer.length() > 7) {
                    loadImage(position, urlBuffer.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                sendMessage(MSG_ERROR_ID, null);
                convertView = new View(getInflater().getContext());
            }

            return convertView;
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Auto-loads when the last position of the list view is visible and no load is running or
        // has failed; the view's count includes header and footer rows.
        if (!this.loading) {
            if (!loadFailed && view.getLastVisiblePosition() == view.getCount() - 1) {
                //直接加载下一页的数据
                loadNextPage(false);
            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    public List<ComponentData> getCachedItems() {
        return cachedItems;
    }

    public boolean isNoResult() {
        return noResult;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    protected LayoutInflater getInflater() {
        return inflater;
    }

    protected int getPageSize() {
        return pageSize;
    }

    /**
     * Subclasses override this to choose the list inside myGroupDatas responses; the default empty
     * string takes the searchResults path.
     */
    protected String getListKey() {
        return "";
    }
}
