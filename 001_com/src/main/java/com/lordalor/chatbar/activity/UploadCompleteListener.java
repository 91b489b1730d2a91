/*
 * Callback for a finished picture upload: when info.a() returns true the key is passed to the
 * activity's saveFacePic; otherwise a failure toast is shown and modified is cleared.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.b.a.a.f;
import com.b.a.b.h;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONObject;

/**
 * 上传图片完成的回调
 *
 */
final class UploadCompleteListener implements h {
    final ChatroomInformationActivity activity;

    UploadCompleteListener(ChatroomInformationActivity chatroomInformationActivity) {
        activity = chatroomInformationActivity;
    }

    @Override
    public void complete(String key, f info, JSONObject jsonObject) {
        if (info.a()) {
            activity.saveFacePic(key);
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "上传失败", Toast.LENGTH_SHORT);
            activity.modified = false;
        }
    }

}
