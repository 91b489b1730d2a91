package com.lordalor.chatbar.activity.wallet;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.AccountDto;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * Fills the history list from the account reply.
 */
final class HistoryAccountsCallback extends ResultResponseHandler {
	final HistoryAccountsActivity activity;

	HistoryAccountsCallback(HistoryAccountsActivity paramHistoryAccountsActivity) {
		this.activity = paramHistoryAccountsActivity;
	}

	@Override
	public boolean onSuccess(ResultEntity paramResultEntity) {
		return true;
	}

	@Override
	public void onSuccess(int paramInt, String paramString) {
		try {
			ResultEntity localResultEntity = JsonUtil
					.fromJson(paramString, ResultEntity.class);
			// A handled login redirect stops processing without touching the list.
			if (MobileApplication.getInstance()
					.handleLoginRedirect(this.activity,
							localResultEntity.error_code))
				return;
			if (localResultEntity.ret == 1) {
				this.activity.accountDto = JsonUtil.fromJson(
						localResultEntity.data, AccountDto.class);
				if ((this.activity.accountDto.accounts != null)
						&& (this.activity.accountDto.accounts.size() > 0))
					this.activity.accountList
							.addAll(this.activity.accountDto.accounts);
				// Notifies even when no accounts arrived.
				this.activity.adapter.notifyDataSetChanged();
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			ToastUtils.showToast(this.activity, localException.getMessage(), 0);
		}
	}
}
