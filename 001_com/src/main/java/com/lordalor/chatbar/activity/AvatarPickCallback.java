/*
 * Supplies the image picker's count and index from shared constants and receives the picked file.
 * An existing file is stored on the host's activity and shown in its back image with rounded
 * corners.
 */
package com.lordalor.chatbar.activity;

import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.util.Const;

import java.io.File;

final class AvatarPickCallback implements ImageSource {
    final ApplyVerifyClickListener2 host;

    AvatarPickCallback(ApplyVerifyClickListener2 host) {
        this.host = host;
    }

    @Override
    public final int getImageCount() {
        return Const.IMAGE_COUNT;
    }

    @Override
    public final int getImageIndex() {
        return Const.IMAGE_INDEX;
    }

    @Override
    public final void setImageFile(File file) {
        // A null or missing file is ignored, so the previously stored file and image stay as they
        // were.
        if (file != null && file.exists()) {
            this.host.activity.backFile = file;
            ImageLoader.getInstance().displayImage(
                    Uri.fromFile(this.host.activity.backFile).toString(),
                    this.host.activity.backImage,
                    Const.getRoundedOptions(10));
        }
    }
}
