/*
 * Opens the profile's overflow menu below the title bar's right image. The five labels line up
 * with the positions that MoreMenuItemListener switches on.
 */
package com.lordalor.chatbar.activity.friends;

import android.view.View;

import com.lordalor.chatbar.dialog.DropDownMenu;

final class MoreMenuClickListener implements View.OnClickListener {
    final FriendsInfoActivity activity;

    MoreMenuClickListener(FriendsInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String[] items = new String[]{"加入黑名单", "举报并拉黑", null, "添加好友", "分享名片"};
        // Slot 2 takes its label from isContact on every click, matching case 2 of the item
        // listener, which flips that same flag.
        items[2] = this.activity.userInfo.isContact() ? "从首页中移除" : "添加到首页";
        DropDownMenu.create(this.activity, items, new MoreMenuItemListener(this)).showAsDropDown(this.activity.showRightImage(), 0, 0);
    }
}
