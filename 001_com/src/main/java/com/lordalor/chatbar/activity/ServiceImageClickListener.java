package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.weight.ImageViewClickListener;

import java.util.ArrayList;

/** Opens the pictures of the shown service in the image viewer, at the one tapped. */
final class ServiceImageClickListener implements ImageViewClickListener {
	final ServiceInfoActivity activity;

	ServiceImageClickListener(ServiceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(ArrayList<FriendsDynamicEntity.Pic> pics, int position) {
		ImageShowActivity.start(activity, pics, position);
	}
}
