/*
 * Easemob connection listener that ignores connects and hands each disconnect, with its error
 * code, to a DisconnectRunnable on its activity's UI thread. logDisconnectReason writes an error
 * log only for codes -1013 and -1004.
 */
package com.lordalor.chatbar.reveiver;

import android.app.Activity;
import android.util.Log;

import com.easemob.EMConnectionListener;

public class ConnectionListener implements EMConnectionListener {

	private static final String TAG = ConnectionListener.class.getName();
	
	/**
	 * Package-visible so that ConflictDialog and DisconnectRunnable can reach it.
	 */
	Activity activity;
	
	public ConnectionListener(Activity activity) {
		this.activity = activity;
	}
	
	static void logDisconnectReason(int error) {
		switch (error) {
			case -1013: {
				Log.e(TAG, "连接断开");
				break;
			}
			case -1004: {
				Log.e(TAG, "连接服务器超时");
				break;
			}
			default:
				break;
		}
	}
	
	@Override
	public void onConnected() {
	}

	@Override
	public void onDisconnected(final int error) {
		activity.runOnUiThread(new DisconnectRunnable(this, error));
	}
}
