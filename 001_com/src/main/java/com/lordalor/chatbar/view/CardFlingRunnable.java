/*
 * Scales a fling velocity by the owner's animation duration and passes the result to
 * LikeTanTanView.performSwipeOut.
 */
package com.lordalor.chatbar.view;

final class CardFlingRunnable implements Runnable {
    final CardGestureListener owner;
    private final float velocityX;
    private final float velocityY;

    CardFlingRunnable(CardGestureListener owner, float velocityX, float velocityY) {
        this.owner = owner;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
    }

    @Override
    public final void run() {
        float velocity = 1000.0f;
        // With animDuration 250 the factor is 0.25, so a fling of 2000 becomes 8000; a longer
        // duration gives a smaller value.
        float velocefactor = owner.owner.animDuration / velocity;
        float velX = velocityX / velocefactor;
        float velY = velocityY / velocefactor;
        LikeTanTanView.performSwipeOut(owner.owner, velX, velY);
    }
}
