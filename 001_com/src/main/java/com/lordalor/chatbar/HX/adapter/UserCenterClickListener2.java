/*
 * Opens the user center for the user id fixed at construction when the bound view is tapped, using
 * UserCenterActivity.launch on the owner's activity.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;

final class UserCenterClickListener2 implements View.OnClickListener {
    private final String userId; // 用户ID
    // 所属Adapter对象
    final MessageListAdapter owner;

    UserCenterClickListener2(MessageListAdapter owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public final void onClick(View view) {
        // 启动用户中心界面
        UserCenterActivity.launch(this.owner.activity, this.userId);
    }
}
