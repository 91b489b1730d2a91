/*
 * Supplies the welcome activity's guide pages, one per entry in instructionImages: ordinary pages
 * show a single image with the radio indicator visible, while the last page uses layer_enter,
 * hides the indicator and carries the enter button.
 */
package com.lordalor.chatbar.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lordalor.chatbar.R;

final class GuidePagerAdapter extends PagerAdapter {
    final WelcomeActivity activity;
    /**
     * Keeps each page's view at its position so destroyItem removes exactly the view
     * instantiateItem added; its length is fixed from instructionImages at construction.
     */
    private View[] views;

    GuidePagerAdapter(final WelcomeActivity activity) {
        this.activity = activity;

        views = new View[activity.instructionImages.length];
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView(views[position]);
    }

    @Override
    public final int getCount() {
        return activity.instructionImages.length;
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        View view;
        // With three images, positions 0 and 1 become image pages and position 2 the enter page.
        if (position == getCount() - 1) {
            activity.radioGroup.setVisibility(View.GONE);
            view = activity.guideInflater.inflate(R.layout.layer_enter, container, false);

            view.findViewById(R.id.container).setBackgroundResource(activity.instructionImages[position]);

            view.findViewById(R.id.btn_enter).setOnClickListener(new EnterClickListener(this));
        } else {
            activity.radioGroup.setVisibility(View.VISIBLE);
            view = activity.guideInflater.inflate(R.layout.image_view, container, false);

            final ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            imageView.setImageResource(activity.instructionImages[position]);
        }

        views[position] = view;

        container.addView(view);

        return view;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }
}
