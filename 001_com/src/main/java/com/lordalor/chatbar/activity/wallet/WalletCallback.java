/*
 * Relays a purse-refresh event from the bind dialog to its owning activity, which reloads its
 * purse info.
 */
package com.lordalor.chatbar.activity.wallet;

import com.lordalor.chatbar.dialog.PurseCallback;

final class WalletCallback implements PurseCallback {
	final WalletHomeBindDialog host;

	WalletCallback(WalletHomeBindDialog host) {
		this.host = host;
	}

	@Override
	public final void onPurseRefreshed() {
		host.activity.loadPurseInfo();
	}
}
