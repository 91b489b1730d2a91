/*
 * Fills the history-accounts list from the server's reply. If no login redirect happens and ret is
 * 1, the data is parsed into an AccountDto stored on the activity. Its accounts are appended to
 * accountList, and the adapter is notified so the list redraws. Exceptions are toasted with their
 * message.
 */
package com.lordalor.chatbar.activity.wallet;

import android.widget.Toast;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.AccountDto;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class HistoryAccountsCallback extends ResultResponseHandler {
	final HistoryAccountsActivity activity;

	HistoryAccountsCallback(HistoryAccountsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(ResultEntity resultEntity) {
		return true;
	}

	@Override
	public void onSuccess(int statusCode, String result) {
		try {
			ResultEntity resultEntity = JsonUtil
					.fromJson(result, ResultEntity.class);
			if (MobileApplication.getInstance()
					.handleLoginRedirect(this.activity,
							resultEntity.error_code))
				return;
			if (resultEntity.ret == 1) {
				this.activity.accountDto = JsonUtil.fromJson(
						resultEntity.data, AccountDto.class);
				// Appending keeps earlier entries in accountList. A null or empty accounts list
				// leaves it unchanged, but the adapter is still notified.
				if ((this.activity.accountDto.accounts != null)
						&& (this.activity.accountDto.accounts.size() > 0))
					this.activity.accountList
							.addAll(this.activity.accountDto.accounts);
				this.activity.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(this.activity, e.getMessage(), Toast.LENGTH_SHORT);
		}
	}
}
