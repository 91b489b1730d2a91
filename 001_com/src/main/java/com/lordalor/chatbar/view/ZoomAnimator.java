/*
 * Animates a TouchImageView to a target zoom over 500 ms while sliding the focus point toward the
 * view centre. The constructor sets ANIMATE_ZOOM and records the start zoom and the focus in
 * bitmap coordinates. Each run scales, translates and applies the matrix, then reposts itself
 * until done and finally returns the state to NONE.
 */
package com.lordalor.chatbar.view;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

final class ZoomAnimator implements Runnable {

    final TouchImageView target;

    private long startTime;
    private float targetZoom;
    private float startZoom;
    private float focusX;
    private float focusY;
    private boolean stretchImageToSuper;
    private AccelerateDecelerateInterpolator interpolator;
    private PointF startTouch;
    private PointF endTouch;

    ZoomAnimator(TouchImageView touchImageView,float targetZoom, float focusX, float focusY, boolean stretchImageToSuper) {
    	
        this.target =touchImageView;
        interpolator = new AccelerateDecelerateInterpolator();
        touchImageView.setState(State.ANIMATE_ZOOM);
        startTime = System.currentTimeMillis();
        this.startZoom = touchImageView.currentZoom;
        this.targetZoom = targetZoom;
        this.stretchImageToSuper = stretchImageToSuper;
        PointF bitmapPoint = touchImageView.bitmapPoint(focusX, focusY);
        this.focusX = bitmapPoint.x;
        this.focusY = bitmapPoint.y;
        startTouch = touchImageView.transformCoordBitmapToTouch(this.focusX, this.focusY);
        endTouch = new PointF(touchImageView.viewWidth / 2, touchImageView.viewHeight / 2);
    }

    @Override
    public void run() {
        // For example, 250 ms elapsed gives 0.5, which the accelerate-decelerate curve maps to
        // 0.5. Values past 1 are capped, so the last frame lands exactly on the target.
        float t = (float) (System.currentTimeMillis() - startTime) / 500.0F;
        t = Math.min(1f, t);
        t = interpolator.getInterpolation(t);
        // scaleImage gets the step from the current zoom to this frame's zoom. For example, start
        // 1, target 3 and t 0.5 want 2, and at currentZoom 1.5 the factor is about 1.33.
        double deltaScale = (double) (startZoom + (targetZoom - startZoom) * t) / target.currentZoom;

        target.scaleImage(deltaScale, focusX, focusY, stretchImageToSuper);

        float touchX = startTouch.x + (endTouch.x - startTouch.x) * t;
        float touchY = startTouch.y + (endTouch.y - startTouch.y) * t;
        // The focus point's screen position after scaling is shifted onto the interpolated touch
        // point.
        PointF focusTouch = target.transformCoordBitmapToTouch(focusX, focusY);
        target.matrix.postTranslate(touchX - focusTouch.x, touchY - focusTouch.y);
        target.fixTrans();
        target.setImageMatrix(target.matrix);

        if (t < 1f) {
            target.compatPostOnAnimation(this);
        } else
            target.setState(State.NONE);
    }
}
