/*
 * Posted on touch-down, it stops any animation still running on the top and middle cards, so the
 * new drag starts from still cards.
 */
package com.lordalor.chatbar.view;

final class ClearCardAnimationRunnable implements Runnable {
    final CardGestureListener owner;

    ClearCardAnimationRunnable(CardGestureListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // clear the card animations
        this.owner.owner.topCard.clearAnimation();
        this.owner.owner.middleCard.clearAnimation();
    }
}
