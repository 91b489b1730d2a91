package com.lordalor.chatbar.dialog;

/** Told when the wallet data changed (e.g. a withdrawal password was set) so the wallet screen reloads it. */
public interface PurseCallback {
	void onPurseRefreshed();
}
