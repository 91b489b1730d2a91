/*
 * Listens to one card's animation and, when it ends, posts a CardClearRunnable to the owning view.
 * The card's animation is therefore cleared on a later pass of the UI queue rather than inside the
 * end callback.
 */
package com.lordalor.chatbar.view;

import android.view.animation.Animation;

final class CardAnimationListener implements Animation.AnimationListener {
    final LikeTanTanView owner;
    private final CardView card;

    CardAnimationListener(LikeTanTanView owner, CardView card) {
        this.owner = owner;
        this.card = card;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // 动画结束后清除卡片上的动画
        owner.post(new CardClearRunnable(this, card));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
