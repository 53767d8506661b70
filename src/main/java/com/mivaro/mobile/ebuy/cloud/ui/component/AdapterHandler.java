/*
 * Applies RequestListAdapter's posted state changes on the handler's thread: the adapter queues
 * integer codes through sendMessage, and handleMessage switches on each code to update the empty
 * view or footer, merge buffered items, or refresh the list. It works on the adapter's
 * package-private fields directly and takes adapter.lock only while merging bufferedItems into
 * items, the same lock the adapter holds when its callbacks touch those lists.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.order.OrderListAdapter;

/*主线程绑定Handler*/
class AdapterHandler
        extends Handler {
    /*所属的Adapter*/
    final RequestListAdapter adapter;

    /**
     * Created once per adapter in its instance initializer; the no-argument Handler superclass
     * constructor binds it to the looper of the thread that builds the adapter.
     */
    AdapterHandler(RequestListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            /*MSG_ERROR_ID : 生成列表项失败*/
            case RequestListAdapter.MSG_ERROR_ID:
                // hasError makes getCount return 0, so after the refresh the list falls back to
                // its empty view, which now shows retry instead of progress.
                adapter.setEmptyTextRes(R.string.title_empty_str, View.GONE, View.VISIBLE);
                adapter.hasError = true;
                adapter.notifyDataSetChanged();
                break;
            /*MSG_NULL_ID : 刷新列表*/
            case RequestListAdapter.MSG_NULL_ID:
                adapter.notifyDataSetChanged();
                break;
            /*MSG_EMPTY_ID : 空视图显示错误和重试*/
            case RequestListAdapter.MSG_EMPTY_ID:
                adapter.setEmptyTextRes(R.string.title_empty_str, View.GONE, View.VISIBLE);
                break;
            /*MSG_NORMAL_ID : 空视图显示加载中*/
            case RequestListAdapter.MSG_NORMAL_ID:
                adapter.setEmptyTextRes(R.string.title_loading_str, View.VISIBLE, View.GONE);

                break;
            /*如果MSG_FOOT_VIEW_TORETRY ：加载下一页失败时*/
            case RequestListAdapter.MSG_FOOT_VIEW_TORETRY: {
                // initFooterView stores the holder as the footer's tag; without it this fails fast
                // with an exception.
                FooterViewHolder foot = (FooterViewHolder) adapter.footerView.getTag();
                if (foot == null) {
                    throw new RuntimeException("FootViewHolder is null in MSG_FOOT_VIEW_TORETRY()");
                }
                adapter.footerView.setVisibility(View.VISIBLE);
                foot.getProgressBar().setVisibility(View.GONE);
                foot.getStatusText().setVisibility(View.GONE);
                foot.getMessageText().setVisibility(View.VISIBLE);
                foot.getRetryButton().setVisibility(View.VISIBLE);
                break;
            }
            /*如果MSG_FOOT_VIEW_NORMAL : loadNextPage加载的数据成功*/
            case RequestListAdapter.MSG_FOOT_VIEW_NORMAL:
                // Only hides the footer while the list still has a footer attached; a removed
                // footer is left alone.
                if (adapter.footerView != null
                        && adapter.listView != null
                        && adapter.listView.getFooterViewsCount() > 0) {
                    adapter.footerView.setVisibility(View.GONE);
                }
                break;
            /*如果MSG_FOOT_VIEW_REMOVE : 没有更多数据*/
            case RequestListAdapter.MSG_FOOT_VIEW_REMOVE:
                adapter.removeFooter();
                break;
            /*MSG_BUFFER_CHANGED*/
            case RequestListAdapter.MSG_BUFFER_CHANGED:
                // release() nulls the buffer, so a message arriving after release is dropped.
                if (adapter.bufferedItems == null) {
                    break;
                }
                if (adapter.bufferedItems.isEmpty()) {
                    adapter.notifyDataSetChanged();
                } else {
                    synchronized (adapter.lock) {
                        // Checked again under the lock because release() can null both lists
                        // between the outer check and here.
                        if (adapter.items != null && adapter.bufferedItems != null) {
                            /*items添加buffer中的Items*/
                            adapter.items.addAll(adapter.bufferedItems);
                            // cachedItems then refers to the same list object as items.
                            adapter.setCachedItems(adapter.items);
                            adapter.bufferedItems.clear();

                            // The merged list is reordered by TimeComparator, newest lastUpdate
                            // first, only when OrderListAdapter.showFooter() returns true.
                            if (OrderListAdapter.showFooter()) {
                                adapter.sortItems();
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;

            /*如果MSG_IMAGE_LISTENER : 通知Bitmap数据加载完成*/
            case RequestListAdapter.MSG_IMAGE_LISTENER: {
                ComponentData item = (ComponentData) msg.obj;
                // With no image callback registered, notifyImageListener returns false and the
                // whole list is redrawn so the row shows the bitmap that onBitmap stored on the
                // item.
                if (item != null && !this.adapter.notifyImageListener(item.getPosition(), item.getBitmap())) {
                    this.adapter.notifyDataSetChanged();
                }
                break;
            }
            /*MSG_START_SHOW_EMPTY*/
            case RequestListAdapter.MSG_START_SHOW_EMPTY:
                adapter.setEmptyTextRes(R.string.empty_list_message, View.GONE, View.GONE);
                break;

            case RequestListAdapter.MSG_HIDE_ALL:
                adapter.setEmptyTextRes(R.string.title_empty_str,
                        View.GONE, View.GONE);
                adapter.notifyDataSetChanged();
                break;
            case RequestListAdapter.MSG_NO_RESPONSE_CODE:
                adapter.noResult = adapter.isNoResult();

                // With noResult set, the footer becomes a static no-more-results row with
                // progress, message and retry hidden; otherwise the footer is removed from the
                // list.
                if (adapter.noResult) {
                    //初始化底部提示“无结果”的layout
                    FooterViewHolder foot = (FooterViewHolder) adapter.footerView.getTag();
                    adapter.footerView.setVisibility(View.VISIBLE);
                    foot.getProgressBar().setVisibility(View.INVISIBLE);
                    foot.getStatusText().setVisibility(View.VISIBLE);
                    foot.getStatusText().setText(R.string.str_no_more_result);
                    foot.getMessageText().setVisibility(View.GONE);
                    foot.getRetryButton().setVisibility(View.GONE);
                } else {
                    adapter.removeFooter();
                }

                break;
        }
    }
}
