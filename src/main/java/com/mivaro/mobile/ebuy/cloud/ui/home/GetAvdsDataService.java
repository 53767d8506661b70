package com.mivaro.mobile.ebuy.cloud.ui.home;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Home data service: started by the session once the server configuration is loaded and stopped
 * at logout and exit. Each start asks the server's switches through a HomeManager, which stores
 * them and announces them with the sticky SWITCH broadcast (the main frame's update check). The
 * screens that show adverts load them themselves (HomeAdvCallback).
 */
public class GetAvdsDataService extends Service {

	private HomeManager homeManager;

	@Override
	public void onCreate() {
		super.onCreate();
		homeManager = new HomeManager(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		homeManager.requestSwitches();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
