/*
 * Settings that EaseMobManager.createSettings builds; vibration and roster use always report
 * enabled, and the Context is only passed to AppSettings.
 */
package com.lordalor.chatbar.HX;

import android.content.Context;

import com.lordalor.chatbar.app.model.AppSettings;

public final class ChatSettings extends AppSettings {

	public ChatSettings(Context context) {
		super(context);
	}

	@Override
	public final boolean isVibrateEnabled() {
		return true;
	}

	@Override
	public final boolean isUseRoster() {
		return true;
	}
	
}
