/*
 * Reports network availability to PhoneStateCallback observers through one lazily created receiver
 * registered on the application context. registerObserver registers the receiver when the
 * application context differs from the stored one, adds the observer and pushes the current state
 * to all observers. unregisterObserver unregisters once the list becomes empty. On a connectivity
 * broadcast all observers get the new state, and a change from disconnected to connected also runs
 * ensureLibsLoaded or startVideoDownload and an update check. The ConnectivityManager is cached
 * from the first context that asks for it.
 */
package com.lordalor.chatbar.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.dialog.AppUpdateDialog;

import java.util.ArrayList;
import java.util.List;

public class NetworkChangedReceiver extends BroadcastReceiver {
	private static NetworkChangedReceiver instance;
	private static ConnectivityManager connectivityManager;
	private static List<PhoneStateCallback> observers = new ArrayList<PhoneStateCallback>();
	private static Context registeredContext;
	/**
	 * Last state seen by onReceive; it starts false, so the first broadcast that reports a network
	 * counts as a reconnect.
	 */
	private boolean connected;
	private static final IntentFilter networkFilter = new IntentFilter();
	static {
		networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	}

	private NetworkChangedReceiver() {
	}
	  
	private static NetworkChangedReceiver getInstance() {
		if (instance == null) {
			instance = new NetworkChangedReceiver();
		}
		return instance;
	}

	public static void registerObserver(Context context, PhoneStateCallback observer) {
		if (registeredContext != context.getApplicationContext()) {
			registeredContext = context.getApplicationContext();
			registeredContext.registerReceiver(getInstance(), networkFilter);
		}
		observers.add(observer);
		// Every observer, not only the new one, is called again with the current state.
		notifyObservers(isNetworkAvailable(context));
	}

	private static void notifyObservers(boolean connected) {
		for (int i = 0; i < observers.size(); i++) {
			PhoneStateCallback observer = observers.get(i);
			if (observer != null) {
				observer.onCallStateChanged(connected);
			}
		}
	}

	public static boolean isWifiConnected(Context context) {
		if (connectivityManager == null) {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isAvailable()
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		} else {
			return false;
		}
	}

	
	public static void unregisterObserver(Context context, PhoneStateCallback observer) {
		// Unregisters only when this call actually removed the observer and the list is now empty;
		// removing an unknown observer changes nothing.
		if (observers.remove(observer) && observers.isEmpty()) {
			registeredContext.unregisterReceiver(getInstance());
			registeredContext = null;
		}
	}
	
	public static boolean isNetworkAvailable(Context context) {
		if (connectivityManager == null) {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}
    
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			boolean connected = isNetworkAvailable(context);
			notifyObservers(connected);
			if (connected && !this.connected) {
				// connectivityManager is non-null here because isNetworkAvailable has just set it.
				NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
				boolean isWifi = activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
		    	MobileApplication app = MobileApplication.getInstance();
		    	
		    	if (app.checkSdCard()) {
		    		// With the SD card check passed and the libraries not loaded, a false from
		    		// ensureLibsLoaded starts the download, and exceptions are printed. The update
		    		// check runs with isWifi in either case.
		    		if (!app.libsLoaded) {
		    			try {
		    				if (!app.ensureLibsLoaded()) {
		    					app.startVideoDownload();
			    			}
						} catch (Exception e) {
							e.printStackTrace();
						}
		    		}
		    		AppUpdateDialog.checkUpdate(context, isWifi);
		    	}
			}
			// Stored after the check, so the next broadcast compares against this one.
			this.connected = connected;
		}
	}
}
