/*
 * Dispatches clicks on the dynamic detail screen. The clicks cover the right-side menu, the like,
 * comment and forward tabs, and the like, comment, forward and gift buttons. Each branch reads the
 * activity's loaded dynamic, so every click is refused with a loading toast until that dynamic
 * exists.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.friends.GiftAcitvity;
import com.lordalor.chatbar.dialog.DropDownMenu;
import com.lordalor.chatbar.logic.FriendsDynamicLogic;
import com.lordalor.chatbar.util.ToastUtils;

final class FriendsDynamicDetailClickListener implements View.OnClickListener {
    final FriendsDynamicDetailActivityNew activity;

    FriendsDynamicDetailClickListener(FriendsDynamicDetailActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.dynamic == null) {
        	ToastUtils.showToast(activity.context, activity.context.getResources().getString(R.string.data_is_loadding), Toast.LENGTH_LONG);
            return;
        }
        if (v == activity.showRightImage()) {
            final String[] items;
            // Ownership is decided by comparing the current uid with the dynamic's uid turned into
            // a string. The owner gets delete and share; anyone else gets report and share.
            if (activity.currentUser.getUid().equals(activity.dynamic.getUid() + "")) {
                items = new String[] { "删除", "分享" };
            } else {
                items = new String[] { "举报", "分享" };
            }
            // The same items array goes to the menu listener, so a clicked position can be mapped
            // back to its label.
            DropDownMenu menu = DropDownMenu.create(activity, items, new FriendsDynamicDetailMenuListener(this, items));
            menu.showAsDropDown(activity.showRightImage(), 0, 0);
            return;
        }

        switch (v.getId()) {

        case R.id.like_container:
            // Each tab passes the target type together with the current one, letting the activity
            // decide what to switch from.
            activity.switchDataType(FriendsDynamicDetailActivityNew.DataType.DATA_TYPE_LIKE, activity.currentDataType);
            break;
        case R.id.comment_container:
            activity.switchDataType(FriendsDynamicDetailActivityNew.DataType.DATA_TYPE_COMMENT, activity.currentDataType);
            break;
        case R.id.forward_container:
            activity.switchDataType(FriendsDynamicDetailActivityNew.DataType.DATA_TYPE_FORWARD, activity.currentDataType);
            break;
        case R.id.ll_dynamic_up:// 赞按钮
            // An isclick value of 1 cancels the like. Any other value sends a new like together
            // with the author's uid.
            if (activity.dynamic.isclick == 1) {
                FriendsDynamicLogic.cancelPraise(activity.dynamic.doid + "", new UnlikeCallback(this));
            } else {
                FriendsDynamicLogic.clickPraise(activity.dynamic.doid + "", activity.dynamic.uid + "", new LikeCallback(this));
            }
            
            break;
        case R.id.ll_dynamic_msg:// 评论按钮
            ForwardDynamicActivity.startComment(activity, activity.dynamic);
            break;
        case R.id.ll_dynamic_relay:// 转发按钮
            ForwardDynamicActivity.startForward(activity, 5008, activity.dynamic);
            break;
        case R.id.ll_dynamic_gift:
            GiftAcitvity.start(activity, activity.dynamic, 4677);
            break;
        }
    }

}
