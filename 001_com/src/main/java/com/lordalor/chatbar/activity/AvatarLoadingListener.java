/*
 * Image-loader listener for EditPersonalDataActivity that reacts only to a cancelled load.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lordalor.chatbar.util.Const;

final class AvatarLoadingListener extends SimpleImageLoadingListener {
    final EditPersonalDataActivity activity;

    AvatarLoadingListener(EditPersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        // A cancelled load is retried by asking for the user's background again into
        // backgroundView with this same listener, so each further cancel repeats the request.
        activity.imageLoader.displayImage(activity.userInfo.getBackground(), activity.backgroundView, Const.getPlainOptions(), this);
    }
}
