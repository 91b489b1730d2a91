/*
 * Handles the response of saving a group's chosen level names from MoreLevelsActivity. On success
 * it joins the levels array with commas into the group's levelname, returns the group as the
 * activity result with RESULT_OK and finishes the activity; errors and failures only show a toast
 * and leave the activity open. onFinish calls MoreLevelsActivity.resetRequesting for every
 * outcome.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class LevelsSaveCallback extends ResultResponseHandler{
	/**
	 * The level names that were sent; they are written to the group only after the server accepts
	 * them.
	 */
	private final String levels[];
	final MoreLevelsActivity activity;

	LevelsSaveCallback(MoreLevelsActivity activity, String levels[]) {
		this.activity = activity;
		this.levels = levels;
	}

	@Override // com.lordalor.chatbar.logic.ResultResponseHandler
	public final boolean onError(ResultEntity resultEntity) {
		ToastUtils.showToast(this.activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
		return true;
	}

	@Override // com.lordalor.chatbar.logic.ResultResponseHandler
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
		ToastUtils.showToastRes(this.activity.getApplicationContext(), R.string.unknown_host);
	}

	@Override // com.lordalor.chatbar.logic.ResultResponseHandler
	public final void onFinish() {
		MoreLevelsActivity.resetRequesting(this.activity);
	}

	@Override // com.lordalor.chatbar.logic.ResultResponseHandler
	public final boolean onSuccess(ResultEntity resultEntity) {
		// Commas go only between entries: {"A", "B", "C"} becomes "A,B,C" and a single entry gets
		// no comma.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < this.levels.length; i++) {
			if (i != 0) {
				buffer.append(",");
			}
			buffer.append(this.levels[i]);
		}
		this.activity.group.levelname = buffer.toString();
		Intent intent = new Intent();
		// The updated group goes back to the caller as the "group" extra of the result Intent.
		intent.putExtra("group", this.activity.group);
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
		return true;
	}
}
