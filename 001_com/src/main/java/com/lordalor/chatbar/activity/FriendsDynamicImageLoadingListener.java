/*
 * Retries the header background image. When a load is cancelled, it displays the activity's
 * bgImgUrl into the header view again with this same listener, so each cancellation starts a new
 * attempt.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lordalor.chatbar.util.Const;

final class FriendsDynamicImageLoadingListener extends SimpleImageLoadingListener {
    final FriendsDynamicActivityNew activity;

    FriendsDynamicImageLoadingListener(FriendsDynamicActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        ImageLoader.getInstance().displayImage(activity.bgImgUrl, activity.headerBgImage, Const.getPersonalDataOptions(), this);
    }

}
