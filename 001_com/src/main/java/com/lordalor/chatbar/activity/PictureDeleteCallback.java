package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class PictureDeleteCallback extends ResultResponseHandler {
    final EditMyService activity;

    PictureDeleteCallback(EditMyService activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        // Cleared on every reply so the save button accepts the next tap.
        activity.hasUnsavedChanges = false;
        try {
            if (resultEntity.ret == 1) {
                // Cleared before submit runs again, so that pass finds no pending
                // deletions.
                activity.deletedPictures.clear();
                activity.submit();
            } else {
                ToastUtils.showToast(activity.getApplicationContext(),
                        resultEntity.msg, Toast.LENGTH_SHORT);
                // Any outcome other than success dismisses the loading dialog here, since
                // submit is not reached.
                activity.loadingDialog.dismissSafely();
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
    public final void onFailure(int statusCode, Header[] headers,
                                byte[] responseBody, Throwable error) {
        activity.loadingDialog.dismissSafely();
        activity.hasUnsavedChanges = false;
        ToastUtils.showToastRes(activity.getApplicationContext(),
                R.string.unknown_host);
    }
}
