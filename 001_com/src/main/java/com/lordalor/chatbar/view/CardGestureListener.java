/*
 * Turns touch gestures on LikeTanTanView into card actions. Touch-down tidies the dismissed cards
 * and clears running animations. A scroll drags the top card, and a fast enough fling swipes it
 * out. Each action is posted to the view's queue rather than run inside the gesture callback.
 */
package com.lordalor.chatbar.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class CardGestureListener implements GestureDetector.OnGestureListener {
    final LikeTanTanView owner;

    CardGestureListener(LikeTanTanView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // 移除已脱离父布局的卡片，其余卡片重新回收
        for (int i = 0; i < owner.dismissedCards.size(); ++i) {
            if (owner.dismissedCards.get(i).getParent() == null) {
                owner.dismissedCards.remove(i);
                --i;
            } else {
                owner.recycleCard(owner.dismissedCards.get(i));
            }
        }
        // Each new touch starts as a non-swipe; only a fling at or above the speed threshold sets
        // swiping again.
        owner.swiping = false;
        owner.post(new ClearCardAnimationRunnable(this));
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
        float velocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
        // Speed is the length of the velocity vector. For example, 300 and 400 give 500, which
        // just passes. Slower flings are consumed without moving the card.
        if (velocity < 500) {
            return true;
        }

        owner.swiping = true;
        owner.post(new CardFlingRunnable(this, velocityX, velocityY));
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY) {
        owner.post(new CardDragRunnable(this, motionEvent2, motionEvent1));
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
