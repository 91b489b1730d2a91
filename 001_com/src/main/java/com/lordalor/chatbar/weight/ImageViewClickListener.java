/*
 * Callback taking a picture list and a position within it.
 */
package com.lordalor.chatbar.weight;

import com.lordalor.chatbar.bean.FriendsDynamicEntity;

import java.util.ArrayList;

public interface ImageViewClickListener {
	void onClick(ArrayList<FriendsDynamicEntity.Pic> pics, int position);
}
