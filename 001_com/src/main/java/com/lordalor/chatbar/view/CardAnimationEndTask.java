/*
 * Runs after a card's exit animation. It recycles that card, then either requests more cards or
 * refreshes the blurred background from the new top card's face bitmap and shows that card's note.
 */
package com.lordalor.chatbar.view;

import android.text.TextUtils;
import android.view.View;

import com.lordalor.chatbar.util.BlurUtil;

final class CardAnimationEndTask implements Runnable {
	final CardAnimationListener2 owner;

	private final CardView cardView;

	CardAnimationEndTask(final CardAnimationListener2 listener, final CardView cardView) {
		this.owner = listener;
		this.cardView = cardView;
	}

	@Override
	public void run() {
		owner.owner.recycleCard(cardView);
		// A top card with no data after recycling triggers a load instead of a background update.
		if (owner.owner.topCard.getData() == null) {
			owner.owner.loadCards();
		} else {
			if (owner.owner.topCard.faceBitmap != null) {
				BlurUtil.loadBlurred(owner.owner.blurredImage, owner.owner.blurredBackground,
						owner.owner.topCard.faceBitmap, owner.owner.thresholdX, owner.owner.thresholdY,
						owner.owner.minSwipe);
			}
			// An empty or null note uses INVISIBLE, so the note container keeps its layout space.
			if (TextUtils.isEmpty(owner.owner.topCard.getData().getNote())) {
				owner.owner.noteContainer.setVisibility(View.INVISIBLE);
			} else {
				owner.owner.noteText.setText(owner.owner.topCard.getData().getNote());
				owner.owner.noteContainer.setVisibility(View.VISIBLE);
			}
		}
	}
};
