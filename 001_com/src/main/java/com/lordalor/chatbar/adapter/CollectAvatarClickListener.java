/*
 * Opens the user centre page of the collection's owner, using the entity captured when the row was
 * bound; taps on anonymous collections do nothing.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.entity.CollectWithOtherEntity;

final class CollectAvatarClickListener implements View.OnClickListener {
    final CollectListAdapter owner;
    private final CollectWithOtherEntity entity;

    CollectAvatarClickListener(CollectListAdapter owner,
            CollectWithOtherEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // 匿名收藏不能查看用户主页
        if (!entity.isCryptonym())
            UserCenterActivity.launch(owner.activity, entity.colluid);
    }
}
