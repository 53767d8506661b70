/*
 * Stores the inverse of the switch: unchecked sets activity.silentMode to true and checked sets it
 * to false.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.widget.CompoundButton;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

class SilentSwitchListener implements CompoundButton.OnCheckedChangeListener{
	
	final SettingActivity activity;
    
    /**
     * 
     * 构造函数
     * @param activity 设置页面
     */
    SilentSwitchListener(final SettingActivity activity ) {
        this.activity = activity;
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(!isChecked) {
            
			activity.silentMode = true;
		}else{
			activity.silentMode = false;
		}
		// Saving after the field is set keeps the isSilent preference equal to
		// activity.silentMode.
		EnvConfig.getInstance().putBooleanPreference("isSilent", activity.silentMode);
	}
}
