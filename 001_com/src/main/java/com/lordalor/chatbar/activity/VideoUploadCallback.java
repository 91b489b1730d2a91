/*
 * Handles the reply to a video upload for EditMyService and parses the raw body itself. On success
 * it fills the pending video item with the returned path, id, time and thumbnails, then calls
 * submit again so the save continues. The raw success handler and onFailure both clear
 * hasUnsavedChanges, and each path that stops the save closes the shared loading dialog.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.MyServiceVideoItem;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

final class VideoUploadCallback extends ResultResponseHandler {
    final EditMyService activity;
    private final MyServiceVideoItem videoItem;

    VideoUploadCallback(EditMyService activity, MyServiceVideoItem videoItem) {
        this.activity = activity;
        this.videoItem = videoItem;
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) { return false; }

    @Override
    public final void onSuccess(int statusCode, Header[] headers,
                                byte[] responseBody) {
        activity.hasUnsavedChanges = false;
        // The body is decoded with the platform default charset before JsonUtil turns it into a
        // ResultEntity.
        String content = new String(responseBody);
        try {
            ResultEntity entity = JsonUtil.fromJson(content, ResultEntity.class);
            if (entity.ret == 1) {
                // entity.data holds the reply's JSON object as text.
                JSONObject json = new JSONObject(entity.data);

                // All five keys are required. A missing one throws JSONException, so the catch
                // below runs and submit is skipped.
                videoItem.file = json.getString("filepath");
                videoItem.videoid = json.getString("videoid");
                videoItem.dateline = json.getString("dateline");
                videoItem.bigthumb = json.getString("bigthumb");
                videoItem.middlethumb = json.getString("middlethumb");

                activity.submit();
            } else {
                ToastUtils.showToast(activity.getApplication(), entity.msg, Toast.LENGTH_SHORT);
                // The loading dialog is dismissed on every path that does not go on to
                // submit.
                activity.loadingDialog.dismissSafely();
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.loadingDialog.dismissSafely();
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        // A transport failure closes the dialog, clears the flag and shows the unknown_host
        // message.
        activity.loadingDialog.dismissSafely();
        activity.hasUnsavedChanges = false;
        ToastUtils.showToastRes(activity.getApplication(),
                R.string.unknown_host);
    }
}
