/*
 * Keeps home-screen state and turns server switch rows into stored settings. requestSwitches hands
 * a SwitchLoader the HomeHandler, which starts a SwitchSyncTask when it gets a switch list. That
 * task calls processSwitches off the main thread, and each recognized switch is written to
 * EnvConfig, SharedPreferencesUtil or fields of StorePlusApplication. attachAdvertising turns the
 * rows in switchData into Advertising objects on an intent that HomeHandler sends. context and
 * uiHandler are package-private so that HomeHandler and SwitchSyncTask can reach them.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.home.SwitchLoader;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.model.Advertising;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeManager {

	/**
	 * Nothing in this class assigns it; while it is null, attachAdvertising returns the intent
	 * unchanged.
	 */
	public List<Map<String, DefaultJSONParser.JSONDataHolder>> switchData;

	Context context;
	Handler uiHandler;
	/**
	 * Built during construction, and Handler's no-argument constructor binds to the current
	 * thread's Looper, so a HomeManager must be created on a thread that has one.
	 */
	private Handler messageHandler = new HomeHandler(this);
	/** 销售促销 */
	public static String salesPromotion;

	public HomeManager(Context context) {
		this.context = context;
	}

	/**
	 * Builds one Advertising per row of switchData, in row order, and stores the list under
	 * "advertisingList"; an empty switchData yields an empty list. Each row is expected to hold
	 * all nine keys read below. A "position" that does not parse, or is null, becomes 0, because
	 * Integer.parseInt throws NumberFormatException in both cases: "3" gives 3, "top" gives 0.
	 */
	Intent attachAdvertising(Intent intent) {
		if (switchData != null) {
			ArrayList<Advertising> avdsList = new ArrayList<Advertising>();
			LogUtil.logInfo("avdsList.size()----------->",
					new StringBuilder(String.valueOf(switchData.size()))
							.toString());
			for (int i = 0; i < switchData.size(); i++) {
				int position = 0;
				try {
					String positionStr = switchData.get(i).get("position")
							.getString();
					position = Integer.parseInt(positionStr);
				} catch (NumberFormatException e) {
					// 位置无法解析时按 0 处理
				}
				Advertising avds = new Advertising();
				String bigImage = switchData.get(i).get("bigImage").getString();
				String background = switchData.get(i).get("background").getString();
				String innerImage = switchData.get(i).get("innerImage").getString();
				String model = switchData.get(i).get("model").getString();
				String activeName = switchData.get(i).get("activeName").getString();
				String activeRule = switchData.get(i).get("activeRule").getString();
				String define = switchData.get(i).get("define").getString();
				String advertisementId = switchData.get(i).get("advertisementId")
						.getString();
				avds.setBigImage(bigImage);
				avds.setBackground(background);
				avds.setInnerImage(innerImage);
				avds.setModel(model);
				avds.setActiveName(activeName);
				avds.setActiveRule(activeRule);
				avds.setDefine(define);
				avds.setAdvertisementId(advertisementId);
				avds.setPosition(position);
				avdsList.add(avds);
			}
			intent.putExtra("advertisingList", avdsList);
		}
		return intent;
	}

	/**
	 * Walks every row once and tests its switchName against each known name. The tests are
	 * separate ifs, so a later row with the same name overwrites what an earlier one stored. Names
	 * match case-sensitively except OnlinePayment, MobilePlaying, ON_Coupon and YunxinOn, which
	 * ignore case. Every row must carry switchName and switchValue. SwitchSyncTask calls this from
	 * doInBackground, so these writes happen off the main thread.
	 */
	void processSwitches(List<Map<String, JSONDataHolder>> resultDataHolder) {
		List<Map<String, JSONDataHolder>> dataHold = resultDataHolder;
		// Set to true before the loop, so switchWpsBaidu ends false only when a MapGps row is
		// present, whatever its value.
		EnvConfig.getInstance().putBooleanPreference("switchWpsBaidu", true);
		// These four flags record which switches arrived; any still missing after the loop are
		// cleared to an empty string.
		boolean hasGoAround = false;
		boolean hasMyEbuy = false;
		boolean lacksCxtLogin = true;
		boolean lacksM = true;
		for (int i = 0; i < dataHold.size(); i++) {
			Map<String, JSONDataHolder> item = dataHold.get(i);
			String switchName = item.get("switchName").getString();
			String switchValue = item.get("switchValue").getString();
			String switchTitle = null;
			String switchContent = null;
			String switchDetail = null;
			LogUtil.logDebug("~~~wangwu~~~", "switchName==" + switchName
					+ "; switchValue==" + switchValue);
			if ("Register1".equals(switchName)) {
				SharedPreferencesUtil.putValue(
						SharedPreferencesUtil.FileType.SYSTEM_SETTINGS,
						"Register1", switchValue);
			}

			if ("Register2".equals(switchName)) {
				SharedPreferencesUtil.putValue(
						SharedPreferencesUtil.FileType.SYSTEM_SETTINGS,
						"Register2", switchValue);
			}

			if ("Register3".equals(switchName)) {
				SharedPreferencesUtil.putValue(
						SharedPreferencesUtil.FileType.SYSTEM_SETTINGS,
						"Register3", switchValue);
			}

			if ("Register4".equals(switchName)) {
				SharedPreferencesUtil.putValue(
						SharedPreferencesUtil.FileType.SYSTEM_SETTINGS,
						"Register4", switchValue);
			}
			if ("YunxinCom_and".equals(switchName)) {
				EnvConfig.getInstance().putStringPreference(
						"androidUpdateValue", switchValue);
			}
			if ("YunxinUpdate_and".equals(switchName)) {
				switchTitle = resultDataHolder.get(i).get("switchTitle")
						.getString();
				switchContent = resultDataHolder.get(i).get("switchContent")
						.getString();
				switchDetail = resultDataHolder.get(i).get("switchDetail")
						.getString();
				// Each "<br />" becomes a newline, so "a<br />b" is stored as two lines. The
				// pattern has no regex metacharacters, so it matches literally, and a null detail
				// is stored as null.
				switchDetail = (switchDetail != null) ? switchDetail
						.replaceAll("<br />", "\n") : switchDetail;
				EnvConfig.getInstance().putStringPreference("versionCode",
						switchValue);
				EnvConfig.getInstance().putStringPreference("switchTitle",
						switchTitle);
				EnvConfig.getInstance().putStringPreference("switchContent",
						switchContent);
				EnvConfig.getInstance().putStringPreference("switchDetail",
						switchDetail);
			}
			if ("springfestival".equals(switchName)) {
				// Only the exact value "1" turns gameswitch on; any other value turns it off.
				if (switchValue.equals("1")) {
					EnvConfig.getInstance()
							.putBooleanPreference("gameswitch", true);
				} else {
					EnvConfig.getInstance().putBooleanPreference("gameswitch",
							false);
				}
			}

			// 促销开关
			if ("Android_cuxiaotu".equals(switchName)) {
				EnvConfig.getInstance().putStringPreference("Android_cuxiaotu",
						switchValue);
				lacksCxtLogin = false;
			}
			if ("MobileloginA".equals(switchName)) {
				EnvConfig.getInstance().putStringPreference("MobileloginA",
						switchValue);
				lacksM = false;
			}
			// groupbuy渠道
			if ("groupbuyChan".equals(switchName)) {
				EnvConfig.getInstance().putStringPreference("groupbuyChan",
						switchValue);
			}
			if ("groupbuyChan1".equals(switchName)) {
				// groupbuyChan1, groupbuyChan2, Onsale1 and Onsale2 only set StorePlusApplication
				// fields, so this code writes nothing to preferences for them.
				StorePlusApplication.getInstance().shopName = switchValue;
			}
			if ("groupbuyChan2".equals(switchName)) {
				StorePlusApplication.getInstance().secondGroupbuyChannel = switchValue;
			}
			// 销售模式：非 "2" 时一律取 "1"
			if ("onsale".equals(switchName)) {
				if ("2".equals(switchValue)) {
					StorePlusApplication.getInstance().defaultHandler = "2";
				} else {
					StorePlusApplication.getInstance().defaultHandler = "1";
				}
				// Stored under "onSale", with a capital S, not under the switch name.
				EnvConfig.getInstance().putStringPreference("onSale",
						StorePlusApplication.getInstance().defaultHandler);
			}
			if ("Onsale1".equals(switchName)) {
				StorePlusApplication.getInstance().delayedRunnable = switchValue;
			}
			if ("Onsale2".equals(switchName)) {
				StorePlusApplication.getInstance().deliveryModeLabels = switchValue;
			}

			if ("MapGps".equals(switchName)) {
				EnvConfig.getInstance().putBooleanPreference("switchWpsBaidu",
						false);
			}

			// 首页广告位列表
			if ("HomeBtADList".equals(switchName)) {
				// Stored under "HomeBtList", not under the switch name, so readers must use this
				// key.
				EnvConfig.getInstance().putStringPreference("HomeBtList",
						switchValue);
			}

			if ("grpPurType".equals(switchName)) {
				EnvConfig.getInstance().putStringPreference("grpPurType",
						switchValue);
			}
			// 首页模板列表
			if ("HomeModeList".equals(switchName)) {
				EnvConfig.getInstance().putStringPreference("homeViewList",
						switchValue);
			}
			// 热门商品图片地址
			if ("HomeHotUrl".equals(switchName)) {
				EnvConfig.getInstance().putStringPreference("hotGoodsImageUrl",
						switchValue);
			}

			// 我的易购路径
			if ("MyEbuyUrl".equals(switchName)) {
				EnvConfig.getInstance().putStringPreference("MyEbuyUrl",
						switchValue);
				hasMyEbuy = true;
			}

			// 随便走Url
			if ("GoAround".equals(switchName)) {
				EnvConfig.getInstance().putStringPreference("pageSkip",
						switchValue);
				hasGoAround = true;
			}

			// 在线支付--开关
			if (switchName.equalsIgnoreCase("OnlinePayment")) {
				// OnlinePayment stores the row's switchDetail, not its switchValue.
				switchDetail = resultDataHolder.get(i).get("switchDetail")
						.getString();
				LogUtil.logDebug("~~~wangwu~~~", "switchDetail==" + switchDetail);
				EnvConfig.getInstance().putStringPreference("OnlinePayment",
						switchDetail);
			}
			// 游戏地址
			if (switchName.equalsIgnoreCase("MobilePlaying")) {
				EnvConfig.getInstance().putStringPreference("gameUrl",
						switchValue);
			}
			// 优惠券广告
			if (switchName.equalsIgnoreCase("ON_Coupon")) {
				EnvConfig.getInstance().putStringPreference("ON_COUPON_URL",
						switchValue);
				// One switch feeds two keys: the value as the coupon URL and switchDetail as the
				// image URL.
				EnvConfig.getInstance().putStringPreference(
						"ON_COUPON_IMAGE_URL",
						resultDataHolder.get(i).get("switchDetail").getString());
			}
			// 云信开关
			if ("YunxinOn".equalsIgnoreCase(switchName)) {
				LogUtil.logMessage2(this, "YunxinOn=" + switchValue);
				EnvConfig.getInstance().putStringPreference("yunxin_on",
						switchValue);
			}
		}
		// 未下发的开关清空
		if (hasMyEbuy == false) {
			// Only these four keys are cleared when absent; every other key keeps its previous
			// value. For example, a list without GoAround sets pageSkip to "" instead of leaving
			// the old URL.
			EnvConfig.getInstance().putStringPreference("MyEbuyUrl", "");
		}
		if (hasGoAround == false) {
			EnvConfig.getInstance().putStringPreference("pageSkip", "");
		}
		if (lacksCxtLogin) {
			EnvConfig.getInstance().putStringPreference("Android_cuxiaotu", "");
		}
		if (lacksM) {
			EnvConfig.getInstance().putStringPreference("MobileloginA", "");
		}
		// 记录开关数量
		SharedPreferencesUtil.putValue(
				SharedPreferencesUtil.FileType.SYSTEM_SETTINGS, "size",
				resultDataHolder.size());
	}

	public void requestSwitches() {
		// SwitchLoader receives messageHandler, so anything it posts is handled by this manager's
		// HomeHandler.
		SwitchLoader loader = new SwitchLoader(messageHandler);
		loader.fetchSwitches();
	}

}
