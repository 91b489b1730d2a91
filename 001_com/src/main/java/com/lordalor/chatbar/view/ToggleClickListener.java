/*
 * Expands or collapses an ExpandableLayout's extra content on each click by running a 200 ms
 * HeightAnimation that changes moreDateView's height. The two animations are created on first use
 * and then reused, with their target refreshed from moreDateHeight each time. The expanded flag
 * and the show-more icon follow the new state.
 */
package com.lordalor.chatbar.view;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.lordalor.chatbar.R;

/**
 * 添加控制点击事件
 * 
 *
 */
final class ToggleClickListener implements View.OnClickListener {
    final ExpandableLayout layout;

    private ToggleClickListener(ExpandableLayout layout) {
        this.layout = layout;
    }

    /**
     * The byte argument is ignored; this constructor only opens the private one to the package.
     */
    ToggleClickListener(ExpandableLayout layout, byte b) {
        this(layout);
    }

    @Override
    public final void onClick(View v) {
        // 停止之前的动画
        this.layout.clearAnimation();
        // expanded changes at the click, not when the animation ends, so a second click
        // mid-animation reverses direction.
        if (!this.layout.expanded) {
            if (this.layout.expandAnimator == null) {
                this.layout.expandAnimator = new HeightAnimation(this.layout, this.layout.moreDateView,
                        this.layout.moreDateHeight, true);
                this.layout.expandAnimator.setDuration(200);
            } else {
                // The target is refreshed on reuse so the animation follows any change to
                // moreDateHeight since the last click.
                this.layout.expandAnimator.targetHeight = this.layout.moreDateHeight;
            }
            this.layout.startAnimation(this.layout.expandAnimator);
            // A fade from R.anim.animalpha plays on the content while the height animation plays
            // on the layout.
            this.layout.moreDateView.startAnimation(AnimationUtils.loadAnimation(layout.context, R.anim.animalpha));
            this.layout.expanded = true;
            this.layout.showMoreView.setImageResource(R.drawable.icon_hide_more);
        } else {
            this.layout.expanded = false;
            if (this.layout.collapseAnimator == null) {
                this.layout.collapseAnimator = new HeightAnimation(this.layout, this.layout.moreDateView,
                        layout.moreDateHeight, false);
                this.layout.collapseAnimator.setDuration(200);

            } else {
                this.layout.collapseAnimator.targetHeight = layout.moreDateHeight;
            }
            this.layout.showMoreView.setImageResource(R.drawable.icon_show_more);
            this.layout.startAnimation(this.layout.collapseAnimator);

        }
    }
}
