/*
 * Ends a drag on the top card. Past the dismiss distance the card is swiped out horizontally;
 * otherwise a card that moved at all is put back.
 */
package com.lordalor.chatbar.view;

final class CardSwipeTask implements Runnable {
	final LikeTanTanView owner;

	CardSwipeTask(final LikeTanTanView tanTanView) {
		this.owner = tanTanView;
	}

	@Override
	public void run() {
		if (Math.abs(owner.dragX) > owner.dismissDistance) {
			float dx = 0;
			if (owner.dragX > 0) {
				// Moves the card past the right edge plus the drag already made; for example,
				// screenWidth 1080, left 40 and dragX 200 give dx 1240.
				dx = (float) (owner.screenWidth - owner.cardBounds.left + owner.dragX);
			} else if (owner.dragX < 0) {
				dx = (float) (-owner.cardBounds.right + owner.dragX);
			}
			final float dy = 0;

			LikeTanTanView.performSwipeOut(owner, dx, dy);
		} else if ((0 != owner.dragX) || (0 != owner.dragY)) {
			LikeTanTanView.restoreTopCard(owner, owner.topCard);
		}
	}
}
