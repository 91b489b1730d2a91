/*
 * Gesture modes of a TouchImageView; only NONE, DRAG and FLING let TouchListener drag the image.
 */
package com.lordalor.chatbar.view;

enum State {
	NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM;
}
