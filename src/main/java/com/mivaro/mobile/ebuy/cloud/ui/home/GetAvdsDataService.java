package com.mivaro.mobile.ebuy.cloud.ui.home;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Advertisement data service: started by the session once the server configuration is loaded
 * and stopped at logout and exit. A plain stand-in for the ads host service; the screens that
 * show adverts load them themselves (HomeAdvCallback).
 */
public class GetAvdsDataService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
