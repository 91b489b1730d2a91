/*
 * Opens the set-default dialog for its PayInfo, passing the adapter's currentHolder as read at
 * click time rather than when the listener was built.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;

import com.lordalor.chatbar.entity.PayInfo;

final class PayClickListener implements View.OnClickListener {
	final PayAccountAdapter owner;
	private final PayInfo payInfo;

	PayClickListener(PayAccountAdapter owner, PayInfo payInfo) {
		this.owner = owner;
		this.payInfo = payInfo;
	}

	@Override
	public void onClick(View view) {
		PayAccountAdapter.showSetDefaultDialog(owner, payInfo, owner.currentHolder);
	}
}
