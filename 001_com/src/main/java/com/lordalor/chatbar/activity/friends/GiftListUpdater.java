/*
 * Replaces GiftAcitvity's gift list with a freshly loaded one and tells the grid adapter to
 * redraw.
 */
package com.lordalor.chatbar.activity.friends;

import com.lordalor.chatbar.activity.GiftListListener;
import com.lordalor.chatbar.bean.Gift;

import java.util.List;

final class GiftListUpdater implements GiftListListener {
    final GiftAcitvity activity;
    GiftListUpdater(GiftAcitvity acitvity) {
        this.activity = acitvity;
    }

    @Override
    public final void onGiftsLoaded(List<Gift> list) {
        // The list is refilled in place rather than replaced, so it stays the same object.
        activity.gifts.clear();
        activity.gifts.addAll(list);
        activity.giftAdapter.notifyDataSetChanged();
    }   
}
