/*
 * Menu click listener that forwards the chosen position to the wallet Alipay activity, which then
 * takes, chooses or picks the image itself.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.OnMenuItemClickListener;

/**
 * Maps menu positions 0, 1 and 2 to takePicture, chooseImage and pickFromGallery on the activity.
 */
final class AlipayTabSelectListener implements OnMenuItemClickListener {
    final WalletAccountAlipayActivity activity;

    AlipayTabSelectListener(WalletAccountAlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        switch (position) {
            case 0:
                activity.takePicture();
                return;
            case 1:
                activity.chooseImage();
                return;
            case 2:
                activity.pickFromGallery();
                return;
            default:
                // Any other position, including a negative one, is ignored.
                return;
        }
    }
}
