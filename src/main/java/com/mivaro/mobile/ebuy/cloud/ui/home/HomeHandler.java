/*
 * Turns messages about home-screen data into broadcasts, preference changes or UI signals, using
 * the context and uiHandler of the HomeManager it was built for. Content and advertising results
 * are re-sent as sticky broadcasts, and a switch list is handed to a SwitchSyncTask. A promotion
 * string is saved on HomeManager and announced, and failures either turn gameswitch off or show a
 * toast.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.model.home.HomeContent;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.List;
import java.util.Map;

class HomeHandler extends Handler {

	final HomeManager home;
	
	HomeHandler(HomeManager manager) {
		home = manager;
	}
	
	/**
	 * Plain broadcast, unlike the sticky ones below, so only receivers registered when it is sent
	 * get it.
	 */
	private void broadcastAction(String action){
		Intent i = new Intent(action);
		home.context.sendBroadcast(i);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Intent intent;
		switch (msg.what) {
		// 首页内容获取成功
		case 315:
			LogUtil.logDebug("zhangsandeded", "dededededed");
			intent = new Intent(
					"com.mivaro.mobile.ebuy.cloud.action.HOMECONTENT");
			intent.putExtra("HomeContent", (HomeContent)msg.obj);
			// Sticky, so a receiver registered after this message still gets the latest content.
			home.context.sendStickyBroadcast(intent);
			break;
		case 316:
			LogUtil.logDebug("zhangsandeded","fefefefefe");
			// With no uiHandler attached, the message is dropped.
			if (home.uiHandler != null) {
				home.uiHandler.sendEmptyMessage(316);
			}
			break;
		// 广告获取成功
		case 309:
			intent = home.attachAdvertising(new Intent(
					"com.mivaro.mobile.ebuy.cloud.action.EIGHTAVDS"));
			intent.putExtra("requestResult", msg.arg1);
			home.context.sendStickyBroadcast(intent);
			break;
		// 开关列表获取成功
		case 5378:
			List<Map<String, JSONDataHolder>> resultDataHolder = (List<Map<String, JSONDataHolder>>) msg.obj;
			// Switch processing runs on an AsyncTask thread, not on this handler's thread.
			SwitchSyncTask task = new SwitchSyncTask(this, resultDataHolder);
			task.execute();
			break;
		// 开关列表获取失败
		case 5380:
			EnvConfig.getInstance().putBooleanPreference("gameswitch", false);
			LogUtil.logInfo("lisi", "MSG_GET_VERSION_SWITCH_FAIL--sendBroadcast");
			break;
		// 促销信息获取成功
		case 310:
			// Stored in a static field before the broadcast, so receivers can read it when the
			// broadcast arrives.
			HomeManager.salesPromotion = (String) msg.obj;
			broadcastAction("com.mivaro.mobile.ebuy.cloud.action.SALESPROMOTION");
			break;
		// 促销信息获取失败
		case 311:
			Toast.makeText(home.context, R.string.get_sales_promotion_fail,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
}
