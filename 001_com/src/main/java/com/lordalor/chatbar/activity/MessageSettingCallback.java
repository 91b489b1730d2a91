/*
 * Handles the response of loading MessageSetting's alert entries: on success the parsed
 * MsgAlertEntity items are appended to the activity's alerts list, which the adapter shares, the
 * list is refreshed and hintView is shown only while there are four or fewer entries. Error
 * results toast the server's message, failures a fixed unknown-host string, and onFinish hides the
 * loading indicator for every outcome.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.MsgAlertEntity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

final class MessageSettingCallback extends ResultResponseHandler{
	final MessageSetting messageSetting;

	MessageSettingCallback(MessageSetting messageSetting) {
		this.messageSetting = messageSetting;
	}

	@Override // com.lordalor.chatbar.logic.ResultResponseHandler
	public final boolean onError(ResultEntity resultEntity) {
		ToastUtils.showToast(this.messageSetting.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
		return true;
	}

	@Override // com.lordalor.chatbar.logic.ResultResponseHandler
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
		ToastUtils.showToastRes(this.messageSetting.getApplicationContext(), R.string.unknown_host);
	}

	@Override // com.lordalor.chatbar.logic.ResultResponseHandler
	public final void onFinish() {
		this.messageSetting.hideLoading();
	}

	@Override // com.lordalor.chatbar.logic.ResultResponseHandler
	public final boolean onSuccess(ResultEntity resultEntity) {
		List<MsgAlertEntity> list = resultEntity.getResultListEntity().getList(MsgAlertEntity.class);
		// A null list adds nothing, but the list is still refreshed and the hint updated from the
		// current count.
		if (null != list) {
			this.messageSetting.alerts.addAll(list);
		}
		this.messageSetting.adapter.notifyDataSetChanged();
		// Five or more entries hide the hint; with 4 entries, or none, it stays visible.
		if (this.messageSetting.alerts.size() > 4)
			this.messageSetting.hintView.setVisibility(View.GONE);
		else
			this.messageSetting.hintView.setVisibility(View.VISIBLE);
		return true;
	}
}
