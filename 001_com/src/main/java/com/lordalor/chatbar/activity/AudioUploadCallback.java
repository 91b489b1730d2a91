/*
 * Each reply path clears the activity's hasUnsavedChanges flag, which ServiceClickListener checks
 * so it can refuse another save click. Only a ret of 1 goes on with the save. onError, onFailure
 * and the exception path close the shared loading dialog.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.MyServiceAudioItem;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONObject;

/**
 * Handles the audio upload reply. On success it copies the server's file path, id and timestamp
 * into the audio item, then calls submit again.
 */
final class AudioUploadCallback extends ResultResponseHandler {
    final EditMyService activity;
    private final MyServiceAudioItem audioItem;

    AudioUploadCallback(EditMyService activity, MyServiceAudioItem audioItem) {
        this.activity = activity;
        this.audioItem = audioItem;
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        // Cleared first so the flag drops no matter which branch below runs.
        activity.hasUnsavedChanges = false;
        try {
            if (resultEntity.ret == 1) {
                // resultEntity.data is JSON text. A missing key makes getString throw
                // JSONException, which lands in the catch and closes the dialog without calling
                // submit.
                JSONObject json = new JSONObject(resultEntity.data);
                audioItem.file = json.getString("filepath");
                audioItem.audioid = json.getString("audioid");
                audioItem.dateline = json.getString("dateline");
                // The loading dialog is not dismissed here, so it stays up for the submit pass
                // that follows.
                activity.submit();
            } else {
                ToastUtils.showToast(activity.getApplication(),
                        resultEntity.msg, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.loadingDialog.dismissSafely();
        }
        return true;
    }

    @Override
    public final boolean onError(ResultEntity resultEntity) {
        // A non-success ret comes here, not to onSuccess: submit stops, so the dialog goes.
        activity.loadingDialog.dismissSafely();
        activity.hasUnsavedChanges = false;
        return super.onError(resultEntity);
    }

    @Override
    public final void onFailure(Throwable error) {
        // A transport failure closes the dialog, clears the flag and shows the unknown_host string
        // resource.
        activity.loadingDialog.dismissSafely();
        activity.hasUnsavedChanges = false;
        ToastUtils.showToastRes(activity.getApplication(),
                R.string.unknown_host);
    }
}
