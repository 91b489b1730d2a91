/*
 * Follows background uploads of new dynamics. Each event is matched to the list item view
 * registered under its upload id in adapter.detailViews, progress and errors are shown on that
 * view, and a finished upload reloads the whole list.
 */
package com.lordalor.chatbar.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.lordalor.chatbar.entity.UploadRequestEntity;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.view.DynamicDetailView;

final class FriendsDynamicUploadReceiver extends AbstractUploadServiceReceiver {
    final FriendsDynamicActivityNew activity;

    FriendsDynamicUploadReceiver(FriendsDynamicActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(String uploadId, int progress) {
        if (!TextUtils.isEmpty(uploadId)) {
            DynamicDetailView view = activity.adapter.detailViews.get(uploadId);
            // A view found under the id is used only if its entity still carries the same
            // uploadId. This skips a view that now shows a different entity.
            if (view != null && uploadId.equals(view.getEntity().uploadId)) {
                view.setUploadProgress(progress);
            }
        }
    }

    @Override
    public final void onError(String uploadId, Exception exception) {
        // The toast appears for every error, even when no matching view is found to reset.
        ToastUtils.showToast(activity.getApplicationContext(), UploadRequestEntity.getError(exception), Toast.LENGTH_SHORT);
        if (!TextUtils.isEmpty(uploadId)) {
            DynamicDetailView view = activity.adapter.detailViews.get(uploadId);
            if (view != null && uploadId.equals(view.getEntity().uploadId)) {
                view.resetUploadState();
            }
        }
    }

    @Override
    public final void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
        // Reloads for any completion, whatever the server response code.
        activity.reloadList();
    }

}
