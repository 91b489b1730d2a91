/*
 * Menu listener that starts a card-picture pick on the wallet account activity, using the source
 * that the clicked menu index selects.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.OnMenuItemClickListener;

class WalletAccountTabListener implements OnMenuItemClickListener {

	final WalletAccountActivity activity;
	WalletAccountTabListener(WalletAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int index) {
		// 0 camera, 1 recent pictures, 2 gallery; any other index does nothing.
		switch (index) {
		case 0:
			activity.takePicture();
			break;
		case 1:
			activity.chooseImage();
			break;
		case 2:
			activity.pickFromGallery();
			break;
		}
	}
}
