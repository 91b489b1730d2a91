/*
 * Posted by CardAnimationListener once a card animation ends, it clears that card's animation on
 * the view's queue.
 */
package com.lordalor.chatbar.view;

final class CardClearRunnable implements Runnable {
    final CardAnimationListener owner;
    private final CardView card;

    CardClearRunnable(CardAnimationListener owner, CardView card) {
        this.owner = owner;
        this.card = card;
    }

    @Override
    public final void run() {
        card.clearAnimation();
    }
}
