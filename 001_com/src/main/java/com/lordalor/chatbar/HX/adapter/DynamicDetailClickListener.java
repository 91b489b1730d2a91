/*
 * Opens the detail screen for one friend dynamic when tapped. It builds a FriendsDynamicEntity
 * that holds only the stored id and passes it to FriendsDynamicDetailActivityNew.launch with -1 as
 * the last argument.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.lordalor.chatbar.activity.FriendsDynamicDetailActivityNew;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;

final class DynamicDetailClickListener implements View.OnClickListener {
    private final int dynamicId; // 动态ID
    final MessageListAdapter owner;

    DynamicDetailClickListener(MessageListAdapter owner, int dynamicId) {
        this.owner = owner;
        this.dynamicId = dynamicId;
    }

    @Override
    public final void onClick(View view) {
        FriendsDynamicEntity dynamicEntity = new FriendsDynamicEntity();
        dynamicEntity.doid = this.dynamicId;
        FriendsDynamicDetailActivityNew.launch(this.owner.activity, dynamicEntity, -1);
    }
}
