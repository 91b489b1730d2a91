package com.lordalor.chatbar.adapter;

import com.lordalor.chatbar.entity.PayInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

/** On a successful reply marks the account as the only default one and redraws the list. */
final class SetDefaultAccountCallback extends ResultResponseHandler {
	final PayAccountAdapter adapter;
	private final PayInfo payInfo;

	SetDefaultAccountCallback(PayAccountAdapter adapter, PayInfo payInfo) {
		this.adapter = adapter;
		this.payInfo = payInfo;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		for (PayInfo info : adapter.payInfos)
			info.use = 0;
		payInfo.use = 1;
		adapter.notifyDataSetChanged();
		return true;
	}
}
