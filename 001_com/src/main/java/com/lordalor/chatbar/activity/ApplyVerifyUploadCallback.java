/*
 * Receives the result of one image upload during identity verification and stores the returned URL
 * in one of the activity's three URL fields. The field is chosen by comparing the uploaded file
 * against the activity's face, front and back File objects. A missing URL or an unrecognised file
 * takes the failure path. After each accepted URL, submitVerify is called again, so the activity
 * is re-entered once per finished upload.
 */
package com.lordalor.chatbar.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UploadCallback;

import java.io.File;

final class ApplyVerifyUploadCallback implements UploadCallback {
    final ApplyVerifyActivity2 activity;

    ApplyVerifyUploadCallback(ApplyVerifyActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onUploadSuccess(File file, String url) {
        // A null or empty URL counts as a failed upload, so no URL field is written and
        // submitVerify is not reached.
        if (TextUtils.isEmpty(url)) {
            onUploadFailed();
        } else {
            // Uses reference comparison, not path equality, so only the exact File instances the
            // activity holds are matched.
            if (file == activity.faceFile) {
                activity.faceUrl = url;
            } else if (file == activity.frontFile) {
                activity.frontCardUrl = url;
            } else if (file == activity.backFile) {
                activity.backCardUrl = url;
            } else {
                onUploadFailed();
                return;
            }
            activity.submitVerify();
        }
    }

    @Override
    public final void onUploadFailed() {
        // Shows the toast first, then clears the activity's submitting state and hides the loading
        // indicator, so another submission can start.
        ToastUtils.showToast(activity.getApplicationContext(), "上传图片失败", Toast.LENGTH_SHORT);
        ApplyVerifyActivity2.resetSubmitting(activity);
        activity.hideLoading();
    }

}
