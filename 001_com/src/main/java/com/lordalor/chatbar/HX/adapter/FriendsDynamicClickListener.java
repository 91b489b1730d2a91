/*
 * On click, opens the friends-dynamic detail screen for the post id fixed at construction,
 * launched from the adapter's activity.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.lordalor.chatbar.activity.FriendsDynamicDetailActivityNew;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;

final class FriendsDynamicClickListener implements OnClickListener {
    private final int  doId;
    final ChatAdapter  adapter;

    FriendsDynamicClickListener(ChatAdapter adapter, int doid) {
        this.adapter = adapter;
        this.doId = doid;
    }

    @Override
    public void onClick(View v) {
        // Only doid is filled in, so the detail screen gets no other post data from here.
        FriendsDynamicEntity entity = new FriendsDynamicEntity();
        entity.doid = doId;
        FriendsDynamicDetailActivityNew.launch(adapter.activity, entity, -1);

    }

}
