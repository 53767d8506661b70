/*
 * Backs an expandable list of advertising floors. Each floor is one group: its title row shows the
 * floor name, and its single child row is a grid of all that floor's goods. Each grid gets a
 * per-group bitmap cache, created on first use and kept in bitmapCache until releaseImageCache
 * hands every cache to the BitmapLoader. The adapter also answers FloorListView's pinned-header
 * callbacks: computeSpan tells the list how to show the floating header, and layoutItem writes the
 * floor name into it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.home.AdvFloorGoodsBean;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;
import com.mivaro.mobile.ebuy.cloud.utils.MyGridView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 广告楼层适配器
 */
public class FloorExpandableAdapter extends BaseExpandableListAdapter
		implements Releasable, ItemLayoutCallback {

	/**
	 * Keyed by group position. Each value maps string keys to softly held bitmaps, which the
	 * runtime may clear under memory pressure.
	 */
	private final HashMap<Integer, HashMap<String, SoftReference<Bitmap>>> bitmapCache = new HashMap<Integer, HashMap<String, SoftReference<Bitmap>>>();

	private FloorListView listView;

	private List<AdvFloorGoodsBean> groups;

	private AdvertisingManagerActivity activity;

	private BitmapLoader cacheHelper;

	private int columnCount;

	private int itemWidth;

	public FloorExpandableAdapter(final AdvertisingManagerActivity activity,
			FloorListView listView, List<AdvFloorGoodsBean> groups,
			int itemWidth, int columnCount) {
		this.activity = activity;
		this.listView = listView;
		this.groups = groups;
		this.columnCount = columnCount;
		this.itemWidth = itemWidth;
		cacheHelper = new BitmapLoader();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getAdvLst().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a fresh grid and adapter. The same cache
		// map from getCache is still passed for a group on every call.
		ViewGroup linearLayout = (ViewGroup) LayoutInflater.from(activity)
				.inflate(R.layout.mygridview, null);

		MyGridView gridView = (MyGridView) linearLayout
				.findViewById(R.id.category_grid_view);
		GoodsGridAdapter adapter = new GoodsGridAdapter(
				activity, itemWidth);
		gridView.setNumColumns(columnCount);
		gridView.setAdapter(adapter);
		adapter.updateData(
				groups.get(groupPosition).getAdvLst(),
				gridView, getCache(groupPosition));
		return linearLayout;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Exactly one child per group, the grid row holding all goods of the floor. computeSpan
		// depends on this count.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TitleHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.banner_item, null);
			holder = new TitleHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (TitleHolder) convertView.getTag();
		}
		// 动态修改标题
		holder.titleView.setText(groups.get(groupPosition).getFloorName());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	private HashMap<String, SoftReference<Bitmap>> getCache(int groupPosition) {
		if (bitmapCache.get(groupPosition) == null) {
			bitmapCache.put(groupPosition,
					new HashMap<String, SoftReference<Bitmap>>());
		}
		return bitmapCache.get(groupPosition);
	}

	@Override
	public void releaseImageCache() {
		// Returns early when nothing was cached. The map entries stay in place after release.
		if (cacheHelper == null || bitmapCache == null
				|| bitmapCache.size() <= 0) {
			return;
		}
		Iterator<Map.Entry<Integer, HashMap<String, SoftReference<Bitmap>>>> it = bitmapCache
				.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, HashMap<String, SoftReference<Bitmap>>> entry = it
					.next();
			HashMap<String, SoftReference<Bitmap>> cache = entry.getValue();
			cacheHelper.release(cache);
		}
	}

	/*
	 * 返回组头的状态: 0 不显示, 1 固定在顶部, 2 被下一组向上推
	 */
	@Override
	public int computeSpan(int groupPosition, int childPosition) {
		// With one child per group, child 0 is always the last item and gives 2. A group's title
		// row arrives as child -1. For example, group 2's grid row gives 2, while its title row
		// gives 0 when collapsed and 1 when expanded.
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			return 2; // 最后一项, 组头被推
		} else {
			if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) { // 组未展开
				return 0;
			} else {
				return 1;
			}
		}
	}

	@Override
	public void layoutItem(View view, int groupPosition, int childPosition,
			int alpha) {
		// The alpha argument is not used here; only the group's floor name is written into the
		// header view.
		TextView titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(groups.get(groupPosition).getFloorName());
	}

}
