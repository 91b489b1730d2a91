/*
 * Relays upload service events to HotMutiDynamicActivity. Progress updates and errors go, keyed by
 * upload id, to the list controller of the tab shown at that moment, and a completed upload
 * reloads that tab.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.lordalor.chatbar.entity.UploadRequestEntity;
import com.lordalor.chatbar.util.ToastUtils;

final class HotUploadReceiver extends AbstractUploadServiceReceiver {
    final HotMutiDynamicActivity activity;

    HotUploadReceiver(HotMutiDynamicActivity hotMutiDynamicActivity) {
        super();
        this.activity = hotMutiDynamicActivity;
    }

    @Override
    public final void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
        activity.refreshCurrentTab();
    }

    @Override
    public final void onError(String uploadId, Exception exception) {
        // UploadRequestEntity turns the exception into the toast text; the controller then stops
        // the entry for that upload.
        ToastUtils.showToast(activity.getApplicationContext(), UploadRequestEntity.getError(exception), Toast.LENGTH_SHORT);
        activity.listControllers[activity.viewPager.getCurrentItem()].stopPlaying(uploadId);
    }

    @Override
    public final void onProgress(String uploadId, int progress) {
        activity.listControllers[activity.viewPager.getCurrentItem()].updateProgress(uploadId, progress);
    }
}
