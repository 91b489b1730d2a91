/*
 * Dispatches clicks on the friends dynamic screen. The title area and the right image open the
 * list-mode popup. The header background, the header avatar and the publish button act on the
 * activity's startType, the current user and the target uid.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.dialog.MenuDialog;
import com.lordalor.chatbar.dialog.RadioPopupMenu;
import com.lordalor.chatbar.util.LoginUtils;

final class FriendsDynamicClickListener implements View.OnClickListener {
    final FriendsDynamicActivityNew activity;

    FriendsDynamicClickListener(FriendsDynamicActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Checked by view identity before the id switch, so these two views always open the popup
        // whatever their ids are.
        if (v == activity.titleLayout || v == activity.rightImage) {
            showMenu();
            
            return;
        }
        switch (v.getId()) {
        case R.id.img_dynamicHead_bg:// 背景点击
            switch (activity.startType) {
            case 1:
            case 2:
                // The change-background menu appears for every startType 1 click, but for
                // startType 2 only when the target uid equals the current user's uid. Other start
                // types show nothing.
                if (activity.startType == 1 || activity.currentUser.getUid().equals(activity.targetUid)) {
                    String[] items = {"更改背景图片"};
                    MenuDialog menu = new MenuDialog(activity, items, new FriendsDynamicBackgroundDialogListener(this));
                    menu.show();
                }
                break;
                
            }
            break;
        case R.id.img_dynamicHead_avatar:
            switch (activity.startType) {
            case 1:
                // In mode 1 the avatar opens the current user's own dynamic list; in mode 2 it
                // opens the target user's center.
                FriendsDynamicActivityNew.openUserDynamic(activity, activity.currentUser.getUid(), activity.currentUser.getNickname(), activity.currentUser.getMiddleface(),
                        activity.currentUser.getBackground());
                break;
            case 2:
                UserCenterActivity.launch(activity, activity.targetUid);
                break;
            default:
                break;
            }
            break;
        case R.id.img_myRightBtn:// 发表动态
            if (LoginUtils.checkLogin(activity)) {
                // Start type 6 publishes under the activity's groupId. Every other type opens the
                // plain editor with empty text and the anonymous view.
                if (activity.startType == 6) {
                    ReleaseDynamicActivity.startForTag(activity, activity.groupId);
                }else{
                    ReleaseDynamicActivity.startForContent(activity, "", activity.anonymousView);
                }
            }
            break;
        default:
            break;
        }
    }

    private void showMenu() {
        // The popup offers the default title and the anonymous list, preselects the current
        // listMode, and drops 15 pixels up from the title layout.
        RadioPopupMenu menu = RadioPopupMenu.create(activity, new String[] { activity.defaultTitle, "我的匿名" }, activity.listMode,
                new FriendsDynamicBackgroundChoiceListener(this), R.drawable.dynamic_space_bg);
        menu.showAsDropDown(activity.titleLayout, 0, -15);
    }

}
