/*
 * Dispatches a tap on the profile overflow menu by its position, and only after the login check
 * passes; when checkLogin returns false the tap does nothing here. Position 0 sends the blacklist
 * request with BlockRequestCallback. Position 1 opens the report dialog, whose confirmation runs
 * BlockConfirmListener. Position 2 flips the contact flag, position 3 opens ChatSettingActivity
 * for this user, and position 4 builds share data for the share popup. Every branch reads the
 * viewed user from the owning FriendsInfoActivity through the menu click listener.
 */
package com.lordalor.chatbar.activity.friends;

import android.content.Intent;

import com.lordalor.chatbar.activity.HX.ChatSettingActivity;
import com.lordalor.chatbar.bean.ShareDate;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.BlacklistReportDialog2;
import com.lordalor.chatbar.dialog.MenuItemClickListener;
import com.lordalor.chatbar.util.LoginUtils;

final class MoreMenuItemListener implements MenuItemClickListener {
    final MoreMenuClickListener menuClickListener;

    MoreMenuItemListener(MoreMenuClickListener listener) {
        menuClickListener = listener;
    }

    @Override
    public void onItemClick(int position) {
        if (LoginUtils.checkLogin(this.menuClickListener.activity)) {
            Object shareDate;
            BlacklistReportDialog2 reportDialog;
            switch (position) {
                case 0:
                    // This is a block without a report: BlockRequestCallback receives the server
                    // result and does the SDK blacklisting only on success.
                    this.menuClickListener.activity.addToBlacklist(new BlockRequestCallback(this));
                    return;
                case 1:
                    reportDialog = new BlacklistReportDialog2(this.menuClickListener.activity, this.menuClickListener.activity.userInfo);
                    // When the dialog reports, BlockConfirmListener.onReported starts the SDK
                    // blacklisting straight away, without a server reply to wait for.
                    reportDialog.listener =  new BlockConfirmListener(this);
                    reportDialog.show();
                    return;
                case 2:
                    // Writes the opposite of the current contact flag, which matches the label
                    // MoreMenuClickListener chose for this slot.
                    if (this.menuClickListener.activity.userInfo.isContact()) {
                        this.menuClickListener.activity.setContact(false);
                        return;
                    } else {
                        this.menuClickListener.activity.setContact(true);
                        return;
                    }
                case 3:
                    UserInfo chatUser;
                    final Intent intent;
                    // Only the uid, note, nickname and big face are copied into a fresh UserInfo,
                    // so the chatuser extra carries a trimmed user rather than the whole profile.
                    chatUser = new UserInfo();
                    chatUser.setUid(menuClickListener.activity.userInfo.getUid());
                    chatUser.setNote(menuClickListener.activity.userInfo.getNote());
                    chatUser.setNickname(menuClickListener.activity.userInfo.getNickname());
                    chatUser.setBigface(menuClickListener.activity.userInfo.getBigface());
                    intent = new Intent();
                    intent.putExtra("chatuser", chatUser);
                    intent.setClass(this.menuClickListener.activity, ChatSettingActivity.class);
                    this.menuClickListener.activity.startActivity(intent);
                    return;
                case 4:
                    shareDate = new ShareDate();
                    ((ShareDate) shareDate).shareAddress = this.menuClickListener.activity.userInfo.getShareAddress();
                    ((ShareDate) shareDate).shareTitle = this.menuClickListener.activity.userInfo.getShareThirdTitle();
                    ((ShareDate) shareDate).shareMessage = this.menuClickListener.activity.userInfo.getShareMessage();
                    // A middle face that is neither null nor empty is shared as the image.
                    // Otherwise isShareLogo is set, and shareImgUrl is left unset.
                    if (this.menuClickListener.activity.userInfo.getMiddleface() != null && !this.menuClickListener.activity.userInfo.getMiddleface().equals("")) {
                        ((ShareDate) shareDate).isShareLogo = false;
                        ((ShareDate) shareDate).shareImgUrl = this.menuClickListener.activity.userInfo.getMiddleface();
                    } else {
                        ((ShareDate) shareDate).isShareLogo = true;
                    }

                    ((ShareDate) shareDate).userInfo = this.menuClickListener.activity.userInfo;
                    this.menuClickListener.activity.showSharePopup((ShareDate) shareDate);
                    return;
                default:
                    return;
            }
        }
    }
}
