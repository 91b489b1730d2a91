/*
 * Supplies EditPersonalDataActivity's media actions to the personal data view. Each record, pick
 * or capture action starts another activity with its own request code, and the results come back
 * to the activity's onActivityResult. The view also reads userInfo and the shared loading dialog
 * through this object.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.cb.recorder.FFmpegRecorderActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.IntentUtils;
import com.lordalor.chatbar.view.PersonalDataListenerIface;
import com.lordalor.chatbar.weight.crop.CropHelper;

import java.io.File;

final class PersonalMediaActions implements PersonalDataListenerIface {
    final EditPersonalDataActivity activity;

    PersonalMediaActions(EditPersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final UserInfo getUserInfo() { return activity.userInfo; }
    @Override
    public final void recordVideo() {
        // Video recording needs the native libraries to be loaded first; until then only a toast
        // is shown and nothing starts.
        if (MobileApplication.getInstance().libsLoaded) {
            Intent intent = new Intent();
            intent.setClass(activity, FFmpegRecorderActivity.class);
            activity.startActivityForResult(intent, 789);
        } else {
            ToastUtils.showToast(activity,
                                 "视频库未安装,请连接好WIFI,系统会自动下载", Toast.LENGTH_SHORT);
        }
    }
    @Override
    public final void recordAudio() {
        // Audio recording uses request code 13579 and labels the confirm button "确定".
        VoiceRecordActivity.startWithButtonName(activity, 13579, "确定");
    }
    @Override
    public final void pickPhoto() { CropHelper.pickImage(activity); }
    @Override
    public final void takePhoto() {
        // The file is named from the current time in milliseconds inside photoDir, giving a name
        // such as 1234567890.jpg.
        activity.photoFile = new File(activity.photoDir, System.currentTimeMillis() + ".jpg");
        // Request code 123 identifies the camera result.
        IntentUtils.startCamera(activity, activity.photoFile, 123);
        // Recorded in tempMediaFiles as soon as the camera is started, whether or not a photo is
        // taken.
        activity.tempMediaFiles.add(activity.photoFile);
    }
    @Override
    public final void pickVideo() {
        Intent intent = new Intent(activity, VideoCropActivity.class);
        // Video picking goes through VideoCropActivity under request code 9.
        activity.startActivityForResult(intent, 9);
    }
    @Override
    public final boolean isWallEditable() { return activity.isEditMode; }
    @Override
    public final boolean isWallEnabled() { return true; }
    @Override
    public final LoadingDialog getProgressDialog() { return activity.loadingDialog; }
}
