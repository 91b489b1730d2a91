/*
 * Opens the user center for the uid of the card on top of the LikeTanTanView stack when that card
 * is clicked; clicks on any other view are ignored.
 */
package com.lordalor.chatbar.view;

import android.view.View;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;

final class AvatarClickListener implements View.OnClickListener {
    final LikeTanTanView owner;

    AvatarClickListener(LikeTanTanView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.owner.topCard) {
            UserCenterActivity.launch(this.owner.activity, this.owner.topCard.getData().getUid());
        }
    }
}
