package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.bean.UserInfo;

/**
 * Opens the UserInfo captured when its image slot was filled, through openUserCenter on the callback's
 * activity.
 */
final class PicSearchItemClickListener implements View.OnClickListener {

    final PicSearchUserCallback parent;

    private final UserInfo info;

    PicSearchItemClickListener(PicSearchUserCallback parent, UserInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        PicSearchActivity.openUserCenter(parent.activity, info);
    }

}
