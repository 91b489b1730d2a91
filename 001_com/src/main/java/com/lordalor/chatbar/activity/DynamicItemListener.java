/*
 * Routes taps on the source section of the detail page to the matching screen. onDynamicLoaded
 * picks the target by fromtype, reading the fields either from the dynamic itself or, for a
 * forwarded one, from its Fromdo object. onDynamicUpdated opens a user center and onDynamicError
 * shows a toast. Every branch works through the owning activity passed in at construction.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.FriendsDynamicEntity.Fromdo;
import android.widget.Toast;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.view.DynamicDetailCallback;

/**
 * 点击活动，求助等基本信息时的回调
 */
final class DynamicItemListener implements DynamicDetailCallback {
    final FriendsDynamicDetailActivityNew activity;

    @Override
    public final void onDynamicLoaded(FriendsDynamicEntity entity) {
        // Both branches use the same five fromtype codes: 1 service info, 2 help page with share
        // data, 3 user center, 4 chatroom, 5 group information. Any other code opens nothing.
        if (!entity.isFormdo()) {
            switch (entity.fromtype) {
                case 1:
                    // Numeric ids become strings through String.valueOf before they are passed on.
                    // Case 1 in each branch is the only one that takes activity.context instead of
                    // the activity itself.
                    ServiceInfoActivity.start(activity.context, (new StringBuilder(String.valueOf(entity.serv.spaceserid))).toString(), (new StringBuilder(String.valueOf(entity.serv.uid))).toString(), entity.serv.nickname);
                    break;

                case 2:
                    HelpActivity.startWithShare(activity, entity.activity.avatar, entity.activity.extra, entity.activity.url, entity.activity.userName, entity.activity);
                    
                    break;
                case 3:
                    UserCenterActivity.launch(activity, (new StringBuilder(String.valueOf(entity.user.uid))).toString());
                    break;
                case 4:
                    ChatroomInformationActivity.startChatroom(activity, (new StringBuilder(String.valueOf(entity.chatgroup.cgid))).toString());
                    break;
                case 5:
                    // tagid is converted by calling its own toString, so a null tagid throws a
                    // NullPointerException here, unlike the String.valueOf conversions used in the
                    // other cases.
                    GroupInformationActivity.open(activity, entity.mtag.tagid.toString());
                    break;
            }
        } else {
        	//点击被转发动态对应栏目，跳转至被转发动态所在栏目详情页面
            Fromdo fromdo = entity.getFromdoObj();
            switch (fromdo.fromtype) {
                case 1:
                    ServiceInfoActivity.start(activity.context, (new StringBuilder(String.valueOf(fromdo.serv.spaceserid))).toString(), (new StringBuilder(String.valueOf(fromdo.serv.uid))).toString(), fromdo.serv.nickname);
                    break;
                case 2:
                	//动态来自活动
                    HelpActivity.startWithShare(activity, fromdo.activity.avatar, fromdo.activity.extra, fromdo.activity.url, fromdo.activity.userName, fromdo.activity);
                    break;
                case 3:
                	//用户中心
                    UserCenterActivity.launch(activity, fromdo.user.uid+"");
                    break;
                case 4:
                	//群组
                    ChatroomInformationActivity.startChatroom(activity, (new StringBuilder(String.valueOf(fromdo.chatgroup.cgid))).toString());
                    break;
                case 5:
                    //小栏目
                    GroupInformationActivity.open(activity, fromdo.mtag.tagid.toString());
                    break;
            }
        }
    }

    @Override
    public final void onDynamicUpdated(FriendsDynamicEntity entity, boolean uploadFailure) {
        // This opens the user center for activity.dynamic.uid, not for the passed entity, and only
        // when uploadFailure is false.
        if (!uploadFailure) {
            UserCenterActivity.launch(activity, (new StringBuilder(String.valueOf(activity.dynamic.uid))).toString());
        }
    }

    @Override
    public final void onDynamicError(String message) {
        // Errors are shown as a toast.
        ToastUtils.showToast(activity, message, Toast.LENGTH_SHORT);
    }

    DynamicItemListener(FriendsDynamicDetailActivityNew activity) {
        super();
        this.activity = activity;
    }
}
