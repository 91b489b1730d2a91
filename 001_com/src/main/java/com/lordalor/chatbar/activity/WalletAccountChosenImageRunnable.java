/*
 * Runnable that shows a chosen image's original file in whichever image view the activity has
 * marked as selected; it does nothing when no image was given.
 */
package com.lordalor.chatbar.activity;

import com.kbeanie.imagechooser.api.ChosenImage;

class WalletAccountChosenImageRunnable implements Runnable {

	final WalletAccountActivity activity;
	WalletAccountChosenImageRunnable(WalletAccountActivity activity, ChosenImage chosenImage) {
		this.activity = activity;
		this.chosenImage = chosenImage;
	}

	private final ChosenImage chosenImage;

	@Override
	public void run() {
		if (chosenImage != null) {
			activity.showPhoto(activity.selectedImageView, chosenImage.getFilePathOriginal());
		}
	}
}
