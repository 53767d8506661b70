/*
 * On each change of the push switch, updates three things in step: the push_msg_switch preference,
 * activity.pushEnabled, and the status text and clickability of activity.pushItem.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.widget.CompoundButton;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener{
	final SettingActivity activity;
    
    /**
     * 
     * 构造函数
     * @param activity 设置页面
     */
    PushSwitchListener(final SettingActivity activity ) {
        this.activity = activity;
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		EnvConfig.getInstance().putBooleanPreference("push_msg_switch", isChecked);
		activity.pushEnabled = isChecked;
		// Turning push off also makes the item unclickable, while PushTimeClickListener separately
		// checks pushEnabled before opening its dialog.
		if(!isChecked){
			activity.pushStatusText.setText(activity.getString(2131362731));
			activity.pushItem.setClickable(false);
		}else{
			activity.pushStatusText.setText(activity.getString(2131362730));
			activity.pushItem.setClickable(true);
		}
	}

}
