/*
 * Opens the named SharedPreferences in private mode and creates one editor up front; edits made
 * through it persist only after commit or apply.
 */
package com.lordalor.chatbar.weight;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {

	public PreferenceStore(Context context, String prefName) {
		preferences = context.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	SharedPreferences preferences;
	SharedPreferences.Editor editor;
}
