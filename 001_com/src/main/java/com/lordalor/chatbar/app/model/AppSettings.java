package com.lordalor.chatbar.app.model;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lordalor.chatbar.HX.ChatPrefs;

/** Chat settings kept in the shared preferences: login name and password, notification, sound, vibration and speaker. */
public class AppSettings {
	public Context context;

	public AppSettings() {
	}

	public AppSettings(Context context) {
		this.context = context;
		ChatPrefs.init(context);
	}

	public boolean saveUsername(String username) {
		return PreferenceManager.getDefaultSharedPreferences(context).edit().putString("username", username).commit();
	}

	public boolean savePassword(String password) {
		return PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pwd", password).commit();
	}

	public String getUsername() {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("username", null);
	}

	public boolean isUseRoster() {
		return false;
	}

	public boolean isDebugMode() {
		return false;
	}

	public boolean isNotifyBySoundAndVibrate() {
		return ChatPrefs.preferences.getBoolean(ChatPrefs.getInstance().notificationKey, true);
	}

	public boolean isNoticeBySound() {
		return ChatPrefs.preferences.getBoolean(ChatPrefs.getInstance().soundKey, true);
	}

	public boolean isNoticedByVibrate() {
		return ChatPrefs.preferences.getBoolean(ChatPrefs.getInstance().vibrateKey, true);
	}

	public boolean isVibrateEnabled() {
		return isNoticedByVibrate();
	}

	public void setUseSpeaker(boolean flag) {
		ChatPrefs.editor.putBoolean(ChatPrefs.getInstance().speakerKey, flag).commit();
	}

	public boolean isUseSpeaker() {
		return ChatPrefs.preferences.getBoolean(ChatPrefs.getInstance().speakerKey, true);
	}
}
