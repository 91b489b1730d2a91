/*
 * Moves the top card of LikeTanTanView to follow a scroll gesture and stores the same offset in
 * the owner's dragX and dragY.
 */
package com.lordalor.chatbar.view;

import android.view.MotionEvent;

import com.nineoldandroids.view.ViewHelper;

final class CardDragRunnable implements Runnable {
    final CardGestureListener owner;
    private final MotionEvent currentEvent;
    private final MotionEvent previousEvent;

    CardDragRunnable(CardGestureListener owner, MotionEvent currentEvent, MotionEvent previousEvent) {
        this.owner = owner;
        // Copies are taken with obtain because the gesture detector can recycle its own events
        // before this posted runnable runs; run recycles the copies when done.
        this.currentEvent = MotionEvent.obtain(currentEvent);
        this.previousEvent = MotionEvent.obtain(previousEvent);
    }

    @Override
    public final void run() {
    	// 此处使用了动画库
        ViewHelper.setTranslationX(owner.owner.topCard, currentEvent.getX() - previousEvent.getX());
        ViewHelper.setTranslationY(owner.owner.topCard, currentEvent.getY() - previousEvent.getY());
        owner.owner.dragX = currentEvent.getX() - previousEvent.getX();
        owner.owner.dragY = currentEvent.getY() - previousEvent.getY();
        currentEvent.recycle();
        previousEvent.recycle();
    }
}
