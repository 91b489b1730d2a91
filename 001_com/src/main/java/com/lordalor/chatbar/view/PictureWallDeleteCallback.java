/*
 * Handles the server reply to a wall deletion. On failure it closes the loading dialog, shows a
 * network error and notifies uploadDoneListener. On success it removes the handled entries from
 * wallItems and resumes uploadPending.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class PictureWallDeleteCallback extends ResultResponseHandler {
    final PictureWallView view;

    PictureWallDeleteCallback(PictureWallView view) {
        this.view = view;
    }

    @Override
    public final void onFailure(Throwable exception) {
        this.view.loadingDialog.dismissSafely();
        ToastUtils.showToastRes(this.view.getContext(), R.string.unknown_host);
        if (this.view.uploadDoneListener != null) {
            this.view.uploadDoneListener.onLoadMore();
        }
    }

    @Override
    public final boolean onSuccess(ResultEntity responseString) {
        try {
            // removeAll must run before clear, because pendingUploads names the entries to strip;
            // clearing first would remove nothing.
            this.view.wallItems.removeAll(this.view.pendingUploads);
            this.view.pendingUploads.clear();
            this.view.uploadPending();
        } catch (Exception e) {
            this.view.loadingDialog.dismissSafely();
        }
        return true;
    }
}
