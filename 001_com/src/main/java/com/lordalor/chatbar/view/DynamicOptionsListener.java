/*
 * Handles the retry-or-cancel menu shown for a dynamic whose upload failed: type 0 retries the
 * upload, and type 1 deletes the upload record and passes the entity to onDynamicClick. Whatever
 * the choice, the upload error icon is hidden afterwards.
 */
package com.lordalor.chatbar.view;

import android.app.Dialog;
import android.view.View;

import com.lordalor.chatbar.dialog.IntMenuCallback;
import com.lordalor.chatbar.entity.UploadRequestEntity;
import com.lordalor.chatbar.logic.RequestLogic;

final class DynamicOptionsListener implements IntMenuCallback {
    final DynamicDetailView parent;

    DynamicOptionsListener(DynamicDetailView parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(Dialog dialog, int type) {
        switch (type) {
            case 0: //重新上传
                try {
                    // A failed retry is only logged, and the error icon below is still hidden.
                    RequestLogic.retryUpload(parent.hostActivity, parent.entity.uploadId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1: //取消上传
                UploadRequestEntity.deleteUploadid(parent.getContext(), parent.entity.uploadId);
                // After the upload record is removed, the entity is passed back through
                // onDynamicClick.
                parent.actionCallback.onDynamicClick(parent.entity);
                break;
            default:
                break;
        }
        // Runs for every type, including unknown ones.
        parent.uploadErrorIcon.setVisibility(View.GONE);
    }
}
