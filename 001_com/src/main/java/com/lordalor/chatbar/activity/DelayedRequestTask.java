/*
 * Waits six seconds on the thread that runs it, then reads the location coordinates and passes the
 * first two entries to FateLogic.getFate, with replies going to the activity's httpHandler.
 */
package com.lordalor.chatbar.activity;

import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.logic.FateLogic;
import com.lordalor.chatbar.util.LocationUtils;

final class DelayedRequestTask implements Runnable {
	final EnterKarmaActivity activity;
	
	DelayedRequestTask(EnterKarmaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			// An interrupted sleep is only logged, and the request still goes out, just sooner.
			Thread.sleep(6000);
        } catch (Exception e) {
        	LogUtils.e("http response thread sleep error", e);
        }
		
		String[] location = LocationUtils.getLocationCoordinates();
		FateLogic.getFate(activity.httpHandler, location[0], location[1]);
	}
}
