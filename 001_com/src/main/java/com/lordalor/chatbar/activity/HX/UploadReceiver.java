/*
 * Receives upload service events for the chat room creation screen. A completed upload passes its
 * status code and response text to a ChatRoomRequestCallback built around this receiver, then
 * calls resetSubmitting. A failed upload dismisses the loading dialog, shows an error toast and
 * calls startSaveThread. Progress updates are ignored.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.Toast;
import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.lordalor.chatbar.entity.UploadRequestEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class UploadReceiver extends AbstractUploadServiceReceiver {
    /**
     * Created in a field initializer before activity is assigned; this works because the callback
     * reads receiver.activity only when its methods run.
     */
    private ResultResponseHandler callback = new ChatRoomRequestCallback(this);
    final CreateChatRoomByJerisdictionActivity activity;

    UploadReceiver(CreateChatRoomByJerisdictionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a(String uploadId, int statusCode, String response) {
        // The status code and response string go to the shared callback before resetSubmitting runs.
        callback.onSuccess(statusCode, response);//加入聊天室 回调
        activity.resetSubmitting();
    }

    @Override
    public final void a(String uploadId, Exception e) {
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismissSafely();
        // The toast text comes from UploadRequestEntity.getError(e). startSaveThread then runs, as
        // in the callback's error paths.
        ToastUtils.showToast(activity.getApplicationContext(), UploadRequestEntity.getError(e), Toast.LENGTH_SHORT);
        activity.startSaveThread();
    }

    @Override
    public final void a(String uploadId, int progress) {
    }
}
