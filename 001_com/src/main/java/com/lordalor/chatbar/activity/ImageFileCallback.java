/*
 * Image source for ApplyVerifyClickListener2's activity that stores a chosen file as frontFile and
 * shows it in frontImage.
 */
package com.lordalor.chatbar.activity;

import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.util.Const;

import java.io.File;

final class ImageFileCallback implements ImageSource {
    final ApplyVerifyClickListener2 handler;

    ImageFileCallback(ApplyVerifyClickListener2 handler) {
        this.handler = handler;
    }

    @Override
    public final int getImageIndex() {
        // Reports the shared thumbnail width and height constants as its index and count values.
        return Const.thumbWidth;
    }

    @Override
    public final int getImageCount() {
        return Const.thumbHeight;
    }

    @Override
    public final void setImageFile(File file) {
        // A null or missing file is ignored, leaving the previous frontFile and image in place.
        if (file != null && file.exists()) {
            handler.activity.frontFile = file;

            ImageLoader.getInstance().displayImage(Uri.fromFile(handler.activity.frontFile).toString(),
                                     handler.activity.frontImage, Const.getRoundedOptions(10));
        }
    }
}
