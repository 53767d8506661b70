/*
 * Gives each message to the first scheduled entry whose id matches msg.what, and stops once that
 * entry has run.
 */
package com.obnonia.commonlibs.net;

import android.os.Handler;
import android.os.Message;

class LoopHandler extends Handler{

	final TaskFreshLoop loop;


	/*package*/ LoopHandler( TaskFreshLoop loop){
		this.loop = loop;
	}

	@Override
	public void handleMessage(Message msg) {
		for(ScheduledTask sh : loop.mShedules ){
			if(sh.runIfDue(msg)){
				break;
			}
		}
	}
}
