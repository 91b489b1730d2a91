package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.OnMenuItemClickListener;

final class PushImgMenuListener implements OnMenuItemClickListener {

    final PushImgDynamicActivity activity;

    PushImgMenuListener(PushImgDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int index) {
        // Index 0 opens the chooser, 1 the gallery, and 2 calls access$1100. Any other index is
        // ignored.
        switch (index) {
        case 0:
            activity.openChooser();
            break;
        case 1:
            activity.openGallery();
            break;
        case 2:
            PushImgDynamicActivity.access$1100(activity);
            break;
        }
    }

}
