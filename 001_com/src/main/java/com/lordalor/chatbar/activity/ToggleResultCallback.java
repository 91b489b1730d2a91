/*
 * Handles the response to one toggle request from MessageSettingAdapter. Only a successful result
 * flips the msg-alert state of the entity captured when the request was made; errors and failures
 * just toast. onFinish, which runs for every outcome, syncs the row's button to the alert the
 * holder shows now and clears the adapter's busy flag so another toggle can be sent.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.MsgAlertEntity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class ToggleResultCallback extends ResultResponseHandler {
    final MessageSettingAdapter adapter;
    private final ToggleViewHolder holder;
    /** The alert the request was sent for; the holder may be bound to another one by then. */
    private final MsgAlertEntity alert;

    ToggleResultCallback(MessageSettingAdapter adapter, ToggleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        this.alert = holder.alert;
    }

    @Override // com.lordalor.chatbar.logic.ResultResponseHandler
    public final boolean onError(ResultEntity resultEntity) {
        ToastUtils.showToast(this.adapter.messageSetting.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
        return true;
    }

    @Override // com.lordalor.chatbar.logic.ResultResponseHandler
    public final void onFailure(int render, Header[] headers, byte[] httpEntity, Throwable responseString) {
        ToastUtils.showToastRes(this.adapter.messageSetting.getApplicationContext(), R.string.unknown_host);
    }

    @Override // com.lordalor.chatbar.logic.ResultResponseHandler
    public final void onFinish() {
        // Reads holder.alert, not the captured alert, so a row recycled during the request shows
        // the state of the entity now bound to it.
        this.holder.toggleButton.setChecked(this.holder.alert.isMsgAlert());
        // Clearing busy here rather than in onSuccess means a failed or rejected request also lets
        // the next tap through.
        this.adapter.busy = false;
    }

    @Override // com.lordalor.chatbar.logic.ResultResponseHandler
    public final boolean onSuccess(ResultEntity resultEntity) {
        // Flips the state that was sent: an alert that was on becomes off, matching the value
        // already saved to preferences.
        this.alert.setIsMsgAlert(!this.alert.isMsgAlert());
        return true;
    }
}
