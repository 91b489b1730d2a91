/*
 * Opens the user centre for the bean's colluid when the avatar in a collect row is tapped, using
 * the page activity reached through the adapter.
 */
package com.lordalor.chatbar.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.CollectBean;

final class CollectAvatarClickListener implements OnClickListener {
    private final CollectBean bean;

    final CollectAdapter adapter;

    CollectAvatarClickListener(CollectAdapter adapter, CollectBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        UserCenterActivity.launch(adapter.parent.activity, bean.colluid);
    }

}
