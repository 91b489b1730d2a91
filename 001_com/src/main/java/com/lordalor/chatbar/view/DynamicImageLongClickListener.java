/*
 * On a long press of a picture, looks the picture up by the Integer in the view's tag and opens
 * the operation menu with the dynamic's doid, its uid, the value 2 and the picture id.
 */
package com.lordalor.chatbar.view;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.lordalor.chatbar.bean.FriendsDynamicEntity;

/**
 * 图片长按事件
 */
final class DynamicImageLongClickListener implements OnLongClickListener {
    final DynamicDetailView parent;

    DynamicImageLongClickListener(DynamicDetailView parent) {
        this.parent = parent;
    }

    @Override
    public boolean onLongClick(View v) {
        final Integer pos = (Integer) v.getTag();
        final FriendsDynamicEntity.Pic pic = parent.pics.get(pos);
        parent.showOperationMenu(String.valueOf(parent.entity.doid), String.valueOf(parent.entity.uid),
                2, pic.id);
        // Returns false, so the press is not consumed and a click may still follow it.
        return false;
    }
}
