/*
 * An image-loading listener for the fragment's header background. When a load is cancelled, it
 * displays fragment.background into fragment.backgroundImage again with the personal-data options.
 * Because it passes itself as the listener, each later cancellation starts another attempt in
 * turn.
 */
package com.lordalor.chatbar.fragment;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lordalor.chatbar.util.Const;

final class RetryImageListener extends SimpleImageLoadingListener {

    DynamicListFragment fragment;

    RetryImageListener(DynamicListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        ImageLoader.getInstance().displayImage(fragment.background,
                fragment.backgroundImage,
                Const.getPersonalDataOptions(), this);
    }

}
