/*
 * Opens a PushTimeDialog only while activity.pushEnabled is true, passing 0, 0, 23 and 23 as
 * offsetX, offsetY, width and height, plus a theme resource.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.view.View;

class PushTimeClickListener implements View.OnClickListener {
	
	final SettingActivity activity;
    
    /**
     * 
     * 构造函数
     * @param activity 设置页面
     */
    PushTimeClickListener(final SettingActivity activity ) {
        this.activity = activity;
    }
	
	public void onClick(View v){
			if(activity.pushEnabled){
				new PushTimeDialog(activity, 0, 0, 23, 23, 2131427457).show();
			}
	}
}
