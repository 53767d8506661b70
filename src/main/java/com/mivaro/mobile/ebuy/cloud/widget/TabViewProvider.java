package com.mivaro.mobile.ebuy.cloud.widget;

import android.view.View;

/**
 * 标签视图提供者
 */
public interface TabViewProvider {

	/**
	 * 根据位置提供自定义标签视图
	 * @param position 位置
	 * @return 自定义标签视图
	 */
	View getTabView(int position);
}
