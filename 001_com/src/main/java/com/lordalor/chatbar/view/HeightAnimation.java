/*
 * Grows or shrinks a view's layout height between 0 and targetHeight; ExpandableLayout drives it
 * through ToggleClickListener. targetHeight is package-visible so that a reused instance can be
 * pointed at a new height.
 */
package com.lordalor.chatbar.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class HeightAnimation extends Animation {
    private View contentView;
    final ExpandableLayout owner;
    private boolean expanding;
    int targetHeight;

    public HeightAnimation(final ExpandableLayout owner, final View contentView, final int targetHeight,
            final boolean expanding) {
        super();
        this.owner = owner;
        this.contentView = contentView;
        this.targetHeight = targetHeight;
        this.expanding = expanding;
    }

    @Override
    protected final void applyTransformation(final float interpolatedTime, final Transformation transformation) {
        int newHeight;
        if (this.expanding) {
            // For example, a target of 300 at interpolated time 0.5 gives 150 in both directions.
            // At the end, expanding reaches 300 and collapsing reaches 0.
            newHeight = (int) (this.targetHeight * interpolatedTime);
        } else {
            newHeight = (int) (this.targetHeight * (1 - interpolatedTime));
        }
        this.contentView.getLayoutParams().height = newHeight;
        this.contentView.requestLayout();
        // A gone view is made visible so its growing height shows. Collapsing to 0 leaves it
        // visible with zero height.
        if (this.contentView.getVisibility() == View.GONE) {
            this.contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public final boolean willChangeBounds() {
        // Returning true tells the framework that this animation changes the view's bounds.
        return true;
    }
}
