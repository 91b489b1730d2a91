/*
 * Row tap handler for the collection list. In forwarding mode, when the adapter holds a
 * ShareCollectBean, the bound entity goes to the adapter's listener. Otherwise the collection
 * detail screen opens for the item.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;

import com.lordalor.chatbar.activity.CollectDetailActivity;
import com.lordalor.chatbar.entity.CollectWithOtherEntity;

final class CollectItemClickListener implements View.OnClickListener {
    final CollectListAdapter owner;
    private final CollectWithOtherEntity entity;
    private final int position;

    CollectItemClickListener(CollectListAdapter owner, CollectWithOtherEntity entity, int position) {
        this.owner = owner;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.shareBean != null) {
            if (owner.listener != null)
                owner.listener.onItemClick2(entity);
        } else {
            // Re-reads the entity by position from the adapter's current list rather than using
            // the captured one.
            CollectWithOtherEntity entity = owner.entities.get(position);
            CollectDetailActivity.start(owner.activity, entity.id);
        }
    }
}
