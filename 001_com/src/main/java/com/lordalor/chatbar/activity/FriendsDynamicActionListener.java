/*
 * Handles the action callbacks raised by dynamic item views in the friends dynamic list. Before
 * launching a screen, each handler except onDynamicClick records the entity and its view in the
 * activity's shared dynamicEntity and detailView fields. Avatar, like, share and delete actions
 * open their screens only after LoginUtils.checkLogin passes. Report and comment actions skip that
 * check.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.activity.friends.GiftAcitvity;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.view.DynamicActionListener;
import com.lordalor.chatbar.view.DynamicDetailView;

final class FriendsDynamicActionListener implements DynamicActionListener {
    final FriendsDynamicActivityNew activity;

    FriendsDynamicActionListener(FriendsDynamicActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onDynamicClick(FriendsDynamicEntity entity) {
        // Removes the adapter entry whose uploadId matches this entity. There is no login check on
        // this path.
        activity.adapter.removeByUploadId(entity.uploadId);
    }

    @Override
    public final void onAvatarClick(FriendsDynamicEntity entity, DynamicDetailView view) {
        if (LoginUtils.checkLogin(activity)) {
            activity.dynamicEntity = entity;
            activity.detailView = view;
            // Launches the gift screen for the recorded entity, passing 2 as the third argument.
            GiftAcitvity.start(activity, activity.dynamicEntity, 2);
        }
    }

    @Override
    public final void onLikeClick(FriendsDynamicEntity entity, DynamicDetailView view) {
        if (LoginUtils.checkLogin(activity)) {
            activity.dynamicEntity = entity;
            activity.detailView = view;
            // Opens the forward screen in mode 3 for the recorded entity.
            ForwardDynamicActivity.startForward(activity, 3, activity.dynamicEntity);
        }
    }

    @Override
    public final void onShareClick(FriendsDynamicEntity entity, DynamicDetailView view) {
        if (LoginUtils.checkLogin(activity)) {
            activity.dynamicEntity = entity;
            activity.detailView = view;
            // The share and delete handlers both open the detail screen; they differ only in the
            // last argument, 1 versus -1.
            FriendsDynamicDetailActivityNew.launch(activity, activity.dynamicEntity, 1);
        }
    }

    @Override
    public final void onDeleteClick(FriendsDynamicEntity entity, DynamicDetailView view) {
        if (LoginUtils.checkLogin(activity)) {
            activity.dynamicEntity = entity;
            activity.detailView = view;
            FriendsDynamicDetailActivityNew.launch(activity, activity.dynamicEntity, -1);
        }
    }

    @Override
    public final void onReportClick(FriendsDynamicEntity entity, DynamicDetailView view) {
        activity.dynamicEntity = entity;
        activity.detailView = view;
        
        // A plain entity takes its target from its own fromtype and sub-objects. A forwarded
        // entity (isFormdo true) takes them from its Fromdo object instead. Both branches map
        // fromtype the same way: 1 service info, 2 shared help page, 3 user center, 4 chatroom, 5
        // group. Any other value opens nothing.
        if(!activity.dynamicEntity.isFormdo()){
            switch(activity.dynamicEntity.fromtype){
            case 1:
                // Numeric ids become strings by concatenation with an empty string. For example,
                // uid 42 becomes "42".
                ServiceInfoActivity.start(activity.context, activity.dynamicEntity.serv.spaceserid+"", activity.dynamicEntity.serv.uid+"", activity.dynamicEntity.serv.nickname);
                break;
            case 2:
                HelpActivity.startWithShare(activity, activity.dynamicEntity.activity.avatar, activity.dynamicEntity.activity.extra, activity.dynamicEntity.activity.url, activity.dynamicEntity.activity.userName, activity.dynamicEntity.activity);
                break;
            case 3:
                UserCenterActivity.launch(activity, activity.dynamicEntity.user.uid+"");
                break;
            case 4:
                ChatroomInformationActivity.startChatroom(activity, activity.dynamicEntity.chatgroup.cgid+"");
                break;
            case 5:
                // toString is called on tagid directly, so this case needs mtag and its tagid to
                // be non-null.
                GroupInformationActivity.open(activity, activity.dynamicEntity.mtag.tagid.toString());
                break;
            }
        }else{
            FriendsDynamicEntity.Fromdo fromdoObj = activity.dynamicEntity.getFromdoObj();
            switch(fromdoObj.fromtype){
            case 1:
                ServiceInfoActivity.start(activity.context, fromdoObj.serv.spaceserid+"", fromdoObj.serv.uid+"", fromdoObj.serv.nickname);
                break;
            case 2:
                HelpActivity.startWithShare(activity, fromdoObj.activity.avatar, fromdoObj.activity.extra, fromdoObj.activity.url, fromdoObj.activity.userName, fromdoObj.activity);
                break;
            case 3:
                UserCenterActivity.launch(activity, fromdoObj.user.uid+"");
                break;
            case 4:
                ChatroomInformationActivity.startChatroom(activity, fromdoObj.chatgroup.cgid+"");
                break;
            case 5:
                GroupInformationActivity.open(activity, fromdoObj.mtag.tagid.toString());
                break;
            }
        }
    }

    @Override
    public final void onCommentClick(FriendsDynamicEntity entity, DynamicDetailView view) {
        // Only records the entity and view and opens no screen.
        activity.dynamicEntity = entity;
        activity.detailView = view;
    }

}
