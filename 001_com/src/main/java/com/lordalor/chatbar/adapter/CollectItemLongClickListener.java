/*
 * Long-press handler for a collection row that reports the bound entity and the position captured
 * at bind time to the adapter's CollectActionListener, if one is set.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;

import com.lordalor.chatbar.entity.CollectWithOtherEntity;

final class CollectItemLongClickListener implements View.OnLongClickListener {
    final CollectListAdapter owner;
    private final CollectWithOtherEntity entity;
    private final int position;

    CollectItemLongClickListener(CollectListAdapter owner,
            CollectWithOtherEntity entity, int position) {
        this.owner = owner;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        String id = entity.id;
        if (owner.listener != null)
            owner.listener.onItemLongClick(entity, position);
        // Consumed, so the click listener does not also fire when the finger lifts.
        return true;
    }
}
