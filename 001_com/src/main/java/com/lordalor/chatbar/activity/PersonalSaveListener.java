/*
 * onLoadMore is the completion path: it leaves edit mode, saves the profile locally, closes the
 * dialog and finishes with RESULT_OK. onRefresh only releases the submitting flag.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.view.ListRefreshListener;

/**
 * 保存个人资料完成后的界面刷新
 */
final class PersonalSaveListener implements ListRefreshListener {
    final EditPersonalDataActivity activity;

    PersonalSaveListener(EditPersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.submitting = false;
    }

    @Override
    public final void onLoadMore() {
        activity.isEditMode = false;
        activity.submitting = false;
        // 保存照片墙
        activity.userInfo.setPic_wall(activity.pictureWallView.getPictureWall());
        MobileApplication.getInstance().getPrefsHelper().saveUserInfo(activity.userInfo);
        activity.loadingDialog.dismissSafely();
        // 回显内容
        activity.refreshView();
        activity.personalDataView.setIsModified(false);
        // RESULT_OK is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
