/*
 * Runnable that shows the chosen image's original file path in the activity's selected image view,
 * doing nothing when no image was chosen.
 */
package com.lordalor.chatbar.activity;

import com.kbeanie.imagechooser.api.ChosenImage;

final class ImageChosenRunnable2 implements Runnable {
    final WalletAccountAlipayActivity activity;
    private final ChosenImage image;

    ImageChosenRunnable2(WalletAccountAlipayActivity activity, ChosenImage image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public final void run() {
        if (image != null) {
            activity.showPhoto(activity.selectedImageView, image.getFilePathOriginal());
        }
    }
}
