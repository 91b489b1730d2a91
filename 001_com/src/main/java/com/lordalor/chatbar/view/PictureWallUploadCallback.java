/*
 * Handles the server reply for the wall item in uploadingItem. It copies the returned ids, paths
 * and thumbnails onto that item, clears it and calls uploadPending to continue the queue. On
 * failure it shows a network error, closes the loading dialog and notifies uploadDoneListener.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class PictureWallUploadCallback extends ResultResponseHandler {
    final PictureWallView view;

    PictureWallUploadCallback(PictureWallView view) {
        this.view = view;
    }

    @Override
    public final void onFailure(int statusCode, Throwable exception, String errorResponse) {
        ToastUtils.showToastRes(this.view.getContext(), R.string.unknown_host);
        this.view.loadingDialog.dismissSafely();
        if (this.view.uploadDoneListener != null) {
            this.view.uploadDoneListener.onLoadMore();
        }
    }

    @Override
    public final boolean onSuccess(ResultEntity response) {
        try {
            // The reply's data is parsed into one shape per media type. A picture uses three
            // strings: third is the id, first the middle thumbnail, second the big one. A video
            // uses four: first path, second id, third big thumbnail, fourth middle one. Audio uses
            // two: first path, second id.
            if (this.view.uploadingItem != null && this.view.uploadingItem.isPic()) {
                StringTriple triple = JsonUtil.fromJson(response.data, StringTriple.class);
                this.view.uploadingItem.picid = triple.third;
                this.view.uploadingItem.middlethumb = triple.first;
                this.view.uploadingItem.bigthumb = triple.second;
            } else if (this.view.uploadingItem != null && this.view.uploadingItem.isVideo()) {
                StringQuad quad = JsonUtil.fromJson(response.data, StringQuad.class);
                this.view.uploadingItem.videoid = quad.second;
                this.view.uploadingItem.middlethumb = quad.fourth;
                this.view.uploadingItem.bigthumb = quad.third;
                this.view.uploadingItem.videopath = quad.first;
            } else if (this.view.uploadingItem != null && this.view.uploadingItem.isAudio()) {
                StringPair pair = JsonUtil.fromJson(response.data, StringPair.class);
                this.view.uploadingItem.audioid = pair.second;
                this.view.uploadingItem.audiopath = pair.first;
            }
            // This runs even when uploadingItem is null or of another type, so the queue still
            // advances.
            this.view.clearUploadingItem();
            this.view.uploadPending();
        } catch (Exception e) {
            e.printStackTrace();
            this.view.loadingDialog.dismissSafely();
        }
        return true;
    }
}
