package com.lordalor.chatbar.view.autoviewpage;

import com.lordalor.chatbar.bean.PictureWallItem;

/** Told which picture was tapped in an ImagePagerAdapter. */
public interface PageClickListener {
	void onPictureClick(PictureWallItem item);
}
