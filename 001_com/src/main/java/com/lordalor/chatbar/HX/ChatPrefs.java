package com.lordalor.chatbar.HX;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The chat notification preferences and their keys, over the default shared preferences. */
public final class ChatPrefs {
	private static ChatPrefs instance;
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor editor;
	public final String notificationKey = "shared_key_setting_notification";
	public final String soundKey = "shared_key_setting_sound";
	public final String vibrateKey = "shared_key_setting_vibrate";
	public final String speakerKey = "shared_key_setting_speaker";

	public static synchronized void init(Context context) {
		if (instance == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
			editor = preferences.edit();
			instance = new ChatPrefs();
		}
	}

	public static ChatPrefs getInstance() {
		return instance;
	}
}
