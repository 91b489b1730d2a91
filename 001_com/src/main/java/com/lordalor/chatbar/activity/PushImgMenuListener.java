package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.OnMenuItemClickListener;

final class PushImgMenuListener implements OnMenuItemClickListener {

    final PushImgDynamicActivity activity;

    PushImgMenuListener(PushImgDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int index) {
        // Index 0 opens the chooser, 1 the gallery, and 2 the pick chooser. Any other index is
        // ignored.
        switch (index) {
        case 0:
            activity.openChooser();
            break;
        case 1:
            activity.openGallery();
            break;
        case 2:
            activity.openPickChooser();
            break;
        }
    }

}
