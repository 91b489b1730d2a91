/*
 * Callbacks for tapping a collection item while forwarding and for long-pressing one.
 */
package com.lordalor.chatbar.adapter;

import com.lordalor.chatbar.entity.CollectWithOtherEntity;

public interface CollectActionListener {
	void onItemClick2(CollectWithOtherEntity entity);
	void onItemLongClick(CollectWithOtherEntity entity, int position);
}
