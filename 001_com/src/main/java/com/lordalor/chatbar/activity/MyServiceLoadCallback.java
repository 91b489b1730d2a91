/*
 * Loads a service for editing. The first returned service becomes editedService, and its pictures,
 * first audio and first video are copied into the activity before the views are filled.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.bean.MyService;
import com.lordalor.chatbar.bean.MyServiceAudioItem;
import com.lordalor.chatbar.bean.MyServiceVideoItem;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

/**
 * 加载服务信息回调方法
 */
final class MyServiceLoadCallback extends ResultResponseHandler {
    final EditMyService activity;

    MyServiceLoadCallback(EditMyService activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        try {
            if (resultEntity.ret == 1) {
                List<MyService> services = resultEntity.getResultListEntity().getList(MyService.class);
                // A null or empty list finishes the activity, since there is nothing to edit.
                if (services != null && services.size() != 0) {
                    activity.editedService = services.get(0);
                    // Pictures are appended to whatever the list already holds.
                    activity.pictures.addAll(activity.editedService.getPics());
                    List<MyServiceAudioItem> audios = activity.editedService.getAudios();
                    // Only the first audio and video are kept, and each is null when its list is
                    // empty.
                    activity.newAudio = audios.size() == 0 ? null : audios.get(0);
                    List<MyServiceVideoItem> videos = activity.editedService.getVideos();
                    activity.newVideo = videos.size() == 0 ? null : videos.get(0);
                    activity.populateViews();
                    // Reset after populateViews so that a change flag raised while the views are
                    // filled does not count as a user edit.
                    activity.infoChanged = false;
                } else {
                    activity.finish();
                }
            } else {
                ToastUtils.showToast(activity.getApplication(),
                        resultEntity.msg, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
