/*
 * Applies adapter state changes on the looper of the thread that created the adapter, switching on
 * the status codes that CompRequestListAdapter posts. Every message is dropped once release has
 * set listView to null.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

class ListHandler extends Handler {
	
	final CompRequestListAdapter adapter;
	
	ListHandler(CompRequestListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (adapter.listView == null)
			return;
		switch (msg.what) {
		case 0:
			adapter.notifyDataSetChanged();
			break;
		case 1:// 第一次数据加载失败
			adapter.updateEmptyView(R.string.mobile_msi_net_work_error, View.GONE, View.VISIBLE);
			break;
		case 2:// 空视图显示加载中
			adapter.updateEmptyView(R.string.cis_list_loading, View.VISIBLE, View.GONE);
			break;
		case 3: {// 底部视图显示加载中
			adapter.showFootLoading();
			break;
		}
		case 4:{// 底部视图消息:加载失败，显示重试
			// Switches the footer to its retry state: it hides the spinner and loading text and
			// shows the retry text and button.
			if (adapter.listView == null || adapter.footView == null)
				throw new RuntimeException("mList or mFootView is null in MSG_FOOT_VIEW_TORETRY()");
			FootViewHolder holder = (FootViewHolder) adapter.footView.getTag();
			if (holder == null)
				throw new RuntimeException("FootViewHolder is null in MSG_FOOT_VIEW_TORETRY()");
			adapter.footView.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
			holder.loadingText.setVisibility(View.GONE);
			holder.retryText.setVisibility(View.VISIBLE);
			holder.retryButton.setVisibility(View.VISIBLE);
			break;
		}
		case 5:// 底部视图消息:关闭
			if (adapter.footView != null && adapter.listView != null && adapter.listView.getFooterViewsCount() > 0)
				adapter.footView.setVisibility(View.GONE);
			break;
		case 6:// 移除底部视图
			adapter.removeFootView();
			break;
		case 7:
			// Merges the items staged in tempItems while holding the adapter's lock. When nothing
			// was staged, as after appendItems, it only refreshes the list.
			if(adapter.tempItems != null){
				if (adapter.tempItems.isEmpty()) {
					adapter.notifyDataSetChanged();
					break;
				}
				synchronized (adapter.lock) {
					if (adapter.items != null && adapter.tempItems != null) {
						adapter.items.addAll(adapter.tempItems);
						adapter.tempItems.clear();
					}
				}
				adapter.notifyDataSetChanged();
			}
			
			break;
		case 8: {// 图片下载完成
			// Hands the bitmap to the adapter's callback; without one, the whole list is refreshed
			// so getView redraws the image.
			ListItem item = (ListItem) msg.obj;
			if (item != null && !adapter.dispatchImage(item.position, item.image))
				adapter.notifyDataSetChanged();
			break;
		}
		case 9:// 显示空内容的页面，没有数据
			adapter.updateEmptyView(R.string.mobile_msi_none_connections, View.GONE, View.GONE);
			break;
		case 1000:
			// Raised when getView fails. loadFailed makes getCount return 0, so the list shows the
			// error empty view until its retry button is pressed.
			adapter.updateEmptyView(R.string.mobile_msi_net_work_error, View.GONE, View.VISIBLE);
			adapter.loadFailed = true;
			adapter.notifyDataSetChanged();
			break;
		case 10: {// 服务端返回了未知的排序类型
			adapter.updateEmptyView(R.string.mobile_msi_abnormal, View.GONE, View.GONE);
			break;
		}
		default:
			break;
		}
	}
}
