/*
 * Ring drawn with its RippleBackground's paint and stroke width, starting invisible. The radius is
 * half the smaller side: a 100×80 view gives a circle centred at (40,40) with radius 40 minus the
 * stroke width.
 */
package com.lordalor.chatbar.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

final class RippleCircleView extends View {
    final RippleBackground background;

    public RippleCircleView(final RippleBackground rippleBackground, final Context context) {
        super(context);
        this.background = rippleBackground;
        this.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        final int radius = Math.min(this.getWidth(), this.getHeight()) / 2;
        canvas.drawCircle(radius, radius, radius - background.strokeWidth, background.paint);
    }

}
