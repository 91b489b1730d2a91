/*
 * Resolves a drop-down choice on the detail screen by looking up the label at the clicked
 * position. Delete, report and share are then told apart by their text rather than by their index.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.bean.ShareDate;
import com.lordalor.chatbar.dialog.MenuItemClickListener;

final class FriendsDynamicDetailMenuListener implements MenuItemClickListener {
    final FriendsDynamicDetailClickListener listener;
    private final String[] items;

    FriendsDynamicDetailMenuListener(FriendsDynamicDetailClickListener listener, String[] items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public final void onItemClick(int position) {
        String item = items[position];
        if ("删除".equals(item)) {
            // Passes the dynamic's doid as a string to the activity's delete confirmation.
            listener.activity.showDeleteDialog(listener.activity.dynamic.doid + "");
        } else if ("举报".equals(item)) {
            listener.activity.showWhistleBlowDialog();
        } else if ("分享".equals(item)) {
            // Builds the share payload from the dynamic's own share getters, marks it to include
            // the logo, and attaches the dynamic itself.
            ShareDate mResponseDate = new ShareDate();
            mResponseDate.shareTitle = listener.activity.dynamic.getShareThirdTitle();
            mResponseDate.shareMessage = listener.activity.dynamic.getShareThirdMessage();
            mResponseDate.shareAddress = listener.activity.dynamic.getShareAddress();
            mResponseDate.shareImgUrl = listener.activity.dynamic.getShareThirdImg();
            mResponseDate.isShareLogo = true;
            mResponseDate.dynamicEntity = listener.activity.dynamic;
            listener.activity.showSharePopup(mResponseDate);
        }
    }

}
