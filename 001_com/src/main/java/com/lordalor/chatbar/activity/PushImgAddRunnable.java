/*
 * Runnable that appends a chosen image's original file path to the activity's imagePaths and hands
 * the whole list to the adapter again. A null image changes nothing.
 */
package com.lordalor.chatbar.activity;

import com.kbeanie.imagechooser.api.ChosenImage;

final class PushImgAddRunnable implements Runnable {

    final PushImgDynamicActivity activity;

    private final ChosenImage image;

    PushImgAddRunnable(PushImgDynamicActivity activity, ChosenImage image) {
        this.activity = activity;
        this.image = image;
    }

    /*
     * 将照片添加到集合中
     */
    @Override
    public final void run() {
        if (image != null) {
            activity.imagePaths.add(image.getFilePathOriginal());
            // The full list is passed on each add, so the adapter always sees every picture added
            // so far.
            activity.adapter.setPictures(activity.imagePaths);
        }
    }

}
