/*
 * Handles the response of the request that loads level lists for MoreLevelsActivity: on success it
 * appends the parsed MoreLevelsItem entries to the activity's levels list and refreshes its
 * adapter. An error result toasts the server's message, a transport failure a fixed unknown-host
 * string, and onFinish hides the loading indicator whatever the outcome.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.MoreLevelsItem;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

final class LevelsLoadCallback extends ResultResponseHandler{
	final MoreLevelsActivity activity;

	LevelsLoadCallback(MoreLevelsActivity moreLevelsActivity) {
		this.activity = moreLevelsActivity;
	}

	@Override // com.lordalor.chatbar.logic.ResultResponseHandler
	public final boolean onError(ResultEntity resultEntity) {
		ToastUtils.showToast(this.activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
		return true;
	}

	@Override // com.lordalor.chatbar.logic.ResultResponseHandler
	public final void onFailure(int i, Header[] headers, byte[] httpEntity, Throwable responseString) {
		ToastUtils.showToastRes(this.activity.getApplicationContext(), R.string.unknown_host);
	}

	@Override // com.lordalor.chatbar.logic.ResultResponseHandler
	public final void onFinish() {
		this.activity.hideLoading();
	}

	@Override // com.lordalor.chatbar.logic.ResultResponseHandler
	public final boolean onSuccess(ResultEntity resultEntity) {
		List<MoreLevelsItem> list = resultEntity.getResultListEntity().getList(MoreLevelsItem.class);
		// Entries are added to whatever levels already holds; the adapter reads that same list, so
		// notifyDataSetChanged is enough to show them.
		this.activity.levels.addAll(list);
		this.activity.adapter.notifyDataSetChanged();
		return true;
	}
}
