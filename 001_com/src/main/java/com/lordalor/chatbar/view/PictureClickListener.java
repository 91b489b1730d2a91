/*
 * Chooses an action for a tapped wall item: a view/delete menu in edit mode, a view/set-avatar
 * menu for pictures when enabled, or direct playback otherwise. It stores position and item for
 * the menu callbacks.
 */
package com.lordalor.chatbar.view;

import android.view.View;

import com.lordalor.chatbar.bean.PictureWallItem;
import com.lordalor.chatbar.dialog.MenuDialog;

final class PictureClickListener implements View.OnClickListener {
    final PictureWallView view;
    PictureWallItem item;
    int position;

    PictureClickListener(PictureWallView view) {
        this.view = view;
        this.item = null;
    }

    @Override
    public final void onClick(View v) {
        // Each item view's tag must hold its index in items as text; otherwise parseInt throws.
        this.position = Integer.parseInt(v.getTag().toString());
        this.item = this.view.items.get(this.position);
        if (this.view.editable) {
            new MenuDialog(this.view.activity, new String[]{"查看", "删除"}, new PictureViewMenuCallback(this)).show();
        } else if (this.view.enabled && this.item.isPic()) {
            new MenuDialog(this.view.activity, new String[]{"查看", "设置为头像"}, new PictureAvatarMenuCallback(this)).show();
        } else {
            this.view.playItem(this.item);
        }
    }
}
