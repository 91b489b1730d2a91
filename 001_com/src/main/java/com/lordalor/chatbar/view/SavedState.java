/*
 * Holds a snapshot of a TouchImageView's zoom, x and y translation, and scale type, together with
 * the view they belong to.
 */
package com.lordalor.chatbar.view;

import android.widget.ImageView;

final class SavedState {
    final TouchImageView view;
    public float zoom;
	public float translateX, translateY;
	public ImageView.ScaleType scaleType;

    public SavedState(TouchImageView view, float zoom, float x, float y,
                      ImageView.ScaleType scaleType) {
        this.view = view;
        this.zoom = zoom;
        this.translateX = x;
        this.translateY = y;
        this.scaleType = scaleType;
    }
}
