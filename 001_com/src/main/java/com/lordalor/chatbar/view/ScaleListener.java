/*
 * Turns pinch gestures into zoom changes on a TouchImageView. While a pinch lasts, the state is
 * ZOOM; when it ends, the state returns to NONE, and a zoom beyond the limits animates back to the
 * nearest limit.
 */
package com.lordalor.chatbar.view;

import android.view.ScaleGestureDetector;

final class ScaleListener extends
		ScaleGestureDetector.SimpleOnScaleGestureListener {
    final TouchImageView view;
	
	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
        // Each scale step is applied around the pinch focus point, so the image zooms toward the
        // fingers.
        view.scaleImage(detector.getScaleFactor(),
                detector.getFocusX(), detector.getFocusY(), true);
		return true;
	}

    @Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // The ZOOM state makes TouchListener skip its drag handling while the pinch is in
        // progress.
        view.setState(State.ZOOM);
		return true;
	}

    @Override
	public final void onScaleEnd(ScaleGestureDetector detector) {
		super.onScaleEnd(detector);
        view.setState(State.NONE);
		boolean animateToZoomBoundary = false;
		float targetZoom = 0;
        // For example, with maxScale 3 a pinch ending at 3.4 animates back to 3. A zoom that ends
        // within the limits is left as it is.
        if (view.currentZoom > view.maxScale) {
            targetZoom = view.maxScale;
			animateToZoomBoundary = true;
        } else if (view.currentZoom < view.minScale) {
            targetZoom = view.minScale;
			animateToZoomBoundary = true;
		}

		if (animateToZoomBoundary) {
            // The animation back to a limit is centred on the middle of the view, not on the pinch
            // point.
            ZoomAnimator doubleTap = new ZoomAnimator(view, targetZoom, view.viewWidth / 2, view.viewHeight / 2,
					true);
            view.compatPostOnAnimation(doubleTap);
		}
	}

    private ScaleListener(TouchImageView view) {
        super();
        this.view = view;
    }

	ScaleListener(TouchImageView view, byte b) {
        this(view);
    }

}
