/*
 * Runs the city-friends screen's setup on the first global layout pass that sees initialized set.
 * It loads the user, intent extras, filters and views in that order, then starts the first
 * pull-to-refresh.
 */
package com.lordalor.chatbar.activity.friends;

import android.view.ViewTreeObserver;

import com.lordalor.chatbar.app.MobileApplication;

/**
 * 加载各种显示
 */
final class CityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CitytomakefriendsActivity activity;

    CityLayoutListener(CitytomakefriendsActivity citytomakefriendsActivity) {
        activity = citytomakefriendsActivity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.initialized) {
            // The flag is cleared before the work, so that later layout callbacks skip setup.
            activity.initialized = false;
            // userInfo must be set before onPullRefresh, because the star request reads its uid.
            activity.userInfo = MobileApplication.getInstance().getUserManager().getUserInfo(false);
            CitytomakefriendsActivity.readIntentExtras(activity);
            activity.loadFilters();
            CitytomakefriendsActivity.initViews(activity);
            // 再次下拉
            activity.refreshListener.onPullRefresh();
        }
    }
}
