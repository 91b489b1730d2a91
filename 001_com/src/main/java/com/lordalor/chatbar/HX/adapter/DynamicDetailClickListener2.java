/*
 * When clicked, opens the detail screen of one friend dynamic, identified by the id captured at
 * bind time.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.lordalor.chatbar.activity.FriendsDynamicDetailActivityNew;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;

final class DynamicDetailClickListener2 implements View.OnClickListener {
    final MessageAdapter adapter;
    private final int dynamicId;

    DynamicDetailClickListener2(MessageAdapter messageAdapter, int dynamicId) {
        this.adapter = messageAdapter;
        this.dynamicId = dynamicId;
    }

    @Override
    public final void onClick(View view) {
        // Only doid is set on a fresh entity, so the detail screen receives the id alone. The -1
        // is passed through to launch unchanged.
        FriendsDynamicEntity friendsDynamic = new FriendsDynamicEntity();
        friendsDynamic.doid = this.dynamicId;
        FriendsDynamicDetailActivityNew.launch(this.adapter.activity, friendsDynamic, -1);
    }
}
