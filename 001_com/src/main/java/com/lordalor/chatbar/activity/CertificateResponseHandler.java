/*
 * Receives the server's reply to a request for a credential string needed before the chat room's
 * face picture is changed. A non-empty body is passed with the chosen file to the activity's
 * updateFacePic, while an HTTP failure or empty body shows a failure toast and clears the
 * activity's modified flag.
 */
package com.lordalor.chatbar.activity;

import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class CertificateResponseHandler extends AsyncHttpResponseHandler {
    final ChatroomInformationActivity activity;
    private final File file;

    CertificateResponseHandler(ChatroomInformationActivity activity,
        File file) {
        super();
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] data,
        Throwable throwable) {
        ToastUtils.showToast(activity.getApplicationContext(), "获取凭证失败", Toast.LENGTH_SHORT);
        // Only the failure paths reset modified; on success it is left as it is for the rest of
        // the update.
        activity.modified = false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data) {
        // The body is decoded with the platform default charset, and an empty body is treated the
        // same as an HTTP failure.
        String certificate = new String(data);
        if (TextUtils.isEmpty(certificate)) {
            ToastUtils.showToast(activity.getApplicationContext(), "获取凭证失败", Toast.LENGTH_SHORT);
            activity.modified = false;
        } else {
            activity.updateFacePic(file, certificate);
        }
    }
}
