/*
 * Implements AppSettings on top of SharedPreferences. Username and password go in the default
 * preferences file under fixed keys. Notification and speaker flags are read and written through
 * ChatPrefs, whose static preferences and editor the constructor initialises. Roster use is always
 * reported as off.
 */
package com.lordalor.chatbar.app.model;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lordalor.chatbar.HX.ChatPrefs;
import com.lordalor.chatbar.db.ContactDao;

/**
 * 默认的设置实现，基于SharedPreferences
 */
public class DefaultAppSettings extends AppSettings {
	ContactDao userStore = null;
	public Context context = null;

	public DefaultAppSettings(Context context) {
		this.context = context;
		ChatPrefs.init(this.context);
	}

	@Override
	public final boolean saveUsername(String username) {
		// commit writes synchronously and returns whether it succeeded; ChatSdkHelper caches the
		// value only on true.
		return PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("username", username).commit();
	}

	@Override
	public final boolean savePassword(String password) {
		return PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("pwd", password).commit();
	}

	@Override
	public final String getUsername() {
		// Returns null when no username has ever been saved.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString("username", null);
	}

	@Override
    public boolean isUseRoster() {
		return false;
	}

	@Override
	public final boolean isNotifyBySoundAndVibrate() {
		ChatPrefs prefs = ChatPrefs.getInstance();
		return ChatPrefs.preferences.getBoolean(prefs.notificationKey, false);
	}

	@Override
	public final boolean isNoticeBySound() {
		ChatPrefs prefs = ChatPrefs.getInstance();
		return ChatPrefs.preferences.getBoolean(prefs.soundKey, false);
	}

	@Override
	public final boolean isNoticedByVibrate() {
		ChatPrefs prefs = ChatPrefs.getInstance();
		// Vibration and speaker default to on when no preference exists, while sound and the
		// master notify flag default to off.
		return ChatPrefs.preferences.getBoolean(prefs.vibrateKey, true);
	}

	@Override
	public final void setUseSpeaker(boolean flag) {
		ChatPrefs prefs = ChatPrefs.getInstance();
		ChatPrefs.editor.putBoolean(prefs.speakerKey, flag);
		ChatPrefs.editor.commit();
	}

	@Override
	public final boolean isUseSpeaker() {
		ChatPrefs prefs = ChatPrefs.getInstance();
		return ChatPrefs.preferences.getBoolean(prefs.speakerKey, true);
	}
}
