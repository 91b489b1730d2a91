/*
 * Adapts Universal Image Loader's ViewAware so loaded images reach a SubsamplingScaleImageView.
 * Bitmaps are wrapped with ImageSource.fromBitmap, resource ids become an android.resource URI,
 * and drawables are ignored. Any other view type only gets a warning in the log.
 */
package com.lordalor.chatbar.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.view.subscaleview.ImageSource;
import com.lordalor.chatbar.view.subscaleview.SubsamplingScaleImageView;

public final class SubsamplingImageAware extends ViewAware {

    public SubsamplingImageAware(View imageView) {
        super(imageView);
    }

    protected void setImageResourceInto(int resId, View view) {
        if (view instanceof SubsamplingScaleImageView) {
            if (R.drawable.loading_background == resId || R.drawable.loading_failure_background == resId) {
                view.setBackgroundResource(resId);
            } else {
                ((SubsamplingScaleImageView) view).setImage(ImageSource.fromUri("android.resource://" + view.getContext().getPackageName() + "/" + resId));
            }
        } else {
            LogUtils.w("no SubsamplingScaleImageView view ,can't set image " + view);
        }
    }

    @Override
    protected void setImageDrawableInto(Drawable drawable, View view) {

    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        if (view instanceof SubsamplingScaleImageView) {
            ((SubsamplingScaleImageView) view).setImage(ImageSource.fromBitmap(bitmap));
        } else {
            LogUtils.w("no SubsamplingScaleImageView view ,can't set image " + view);
        }
    }
}
