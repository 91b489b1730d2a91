/*
 * Routes taps on a dynamic entry's detail view to the fragment and to other activities. Every
 * handler except onDynamicClick first stores the tapped entity and its view in the fragment's
 * dynamicEntity and detailView fields, shared state the fragment can read later. The avatar, like,
 * share and delete actions do this, and launch their screen, only after LoginUtils.checkLogin
 * passes. The report action takes the source either from the entity itself or from its Fromdo
 * object and opens a screen chosen by fromtype.
 */
package com.lordalor.chatbar.fragment;

import com.lordalor.chatbar.activity.ChatroomInformationActivity;
import com.lordalor.chatbar.activity.ForwardDynamicActivity;
import com.lordalor.chatbar.activity.FriendsDynamicDetailActivityNew;
import com.lordalor.chatbar.activity.GroupInformationActivity;
import com.lordalor.chatbar.activity.HelpActivity;
import com.lordalor.chatbar.activity.ServiceInfoActivity;
import com.lordalor.chatbar.activity.friends.GiftAcitvity;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.view.DynamicActionListener;
import com.lordalor.chatbar.view.DynamicDetailView;

final class DynamicActionHandler implements
        DynamicActionListener {

    DynamicListFragment fragment;

    DynamicActionHandler(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDynamicClick(FriendsDynamicEntity item) {
        // Removes the row with the item's uploadId from the adapter of the page currently visible.
        fragment.adapters[fragment.viewPager.getCurrentItem()]
                .removeByUploadId(item.uploadId);
    }

    @Override
    public final void onAvatarClick(FriendsDynamicEntity item,
            DynamicDetailView view) {
        // When checkLogin returns false nothing happens at all, so dynamicEntity and detailView
        // keep their earlier values.
        if (LoginUtils.checkLogin(fragment.getActivity())) {
            fragment.dynamicEntity = item;
            fragment.detailView = view;
            // Despite the handler name, the avatar action opens GiftAcitvity, passing the item and
            // the code 2.
            GiftAcitvity.start(fragment.getActivity(), item,
                    2);
        }
    }

    @Override
    public final void onLikeClick(FriendsDynamicEntity item,
            DynamicDetailView view) {
        if (LoginUtils.checkLogin(fragment.getActivity())) {
            fragment.dynamicEntity = item;
            fragment.detailView = view;
            // The like action opens ForwardDynamicActivity through startForward with the code 3
            // and the item.
            ForwardDynamicActivity.startForward(fragment.getActivity(),
                    3, item);

        }
    }

    @Override
    public final void onShareClick(FriendsDynamicEntity item,
            DynamicDetailView view) {
        if (LoginUtils.checkLogin(fragment.getActivity())) {
            fragment.dynamicEntity = item;
            fragment.detailView = view;
            // Share launches the same detail activity as delete; the two differ only in the last
            // argument, 1 here.
            FriendsDynamicDetailActivityNew.launch(fragment.getActivity(),
                    item, 1);
        }
    }

    @Override
    public final void onDeleteClick(FriendsDynamicEntity item,
            DynamicDetailView view) {
        if (LoginUtils.checkLogin(fragment.getActivity())) {
            fragment.dynamicEntity = item;
            fragment.detailView = view;
            // Delete only opens the detail activity with the code -1; this handler sends no delete
            // request itself.
            FriendsDynamicDetailActivityNew.launch(fragment.getActivity(),
                    item, -1);
        }
    }

    @Override
    public final void onReportClick(FriendsDynamicEntity item,
            DynamicDetailView view) {
        // Unlike avatar, like, share and delete, the report path asks for no login and always
        // records the item first.
        fragment.dynamicEntity = item;
        fragment.detailView = view;
        // isFormdo picks where the source data lives. When it is false, the entity's own fromtype
        // and sub-objects are used; when it is true, those of getFromdoObj() are used. Both
        // branches map the same fromtype values to the same screens.
        if (!item.isFormdo()) {
            // fromtype picks the target screen: 1 service info, 2 help page with share data from
            // activity, 3 user center by uid, 4 chatroom by cgid, 5 group information by tagid.
            // Any other value opens nothing. For example, fromtype 4 with cgid 17 calls
            // startChatroom with "17".
            switch (item.fromtype) {
            case 2:
                HelpActivity.startWithShare(fragment.getActivity(), item.activity.url,
                        item.activity.extra, item.activity.avatar, item.activity.content,
                        item.activity);
                break;
            case 3:
                // Appending "" turns the numeric uid into its decimal text, the form the target
                // activity takes.
                UserCenterActivity.launch(fragment.getActivity(), item.user.uid + "");
                break;
            case 1:
                ServiceInfoActivity.start(fragment.getActivity(), item.serv.spaceserid
                        + "", item.serv.uid + "", item.serv.nickname);
                break;
            case 4:
                ChatroomInformationActivity.startChatroom(
                        fragment.getActivity(), item.chatgroup.cgid + "");
                break;
            case 5:
                GroupInformationActivity.open(fragment.getActivity(),
                        item.mtag.tagid.toString());
                break;
            default:
                break;
            }
        } else {
            // Reached only when isFormdo() is true; the switch below reads the same fields from
            // this object rather than from the item.
            FriendsDynamicEntity.Fromdo formdoObj = item.getFromdoObj();
            switch (formdoObj.fromtype) {
            case 2:
                HelpActivity.startWithShare(fragment.getActivity(), formdoObj.activity.url,
                        formdoObj.activity.extra, formdoObj.activity.avatar,
                        formdoObj.activity.content, formdoObj.activity);
                break;
            case 3:
                UserCenterActivity.launch(fragment.getActivity(), formdoObj.user.uid
                        + "");
                break;
            case 1:
                ServiceInfoActivity.start(fragment.getActivity(),
                        formdoObj.serv.spaceserid + "", formdoObj.serv.uid + "",
                        formdoObj.serv.nickname);
                break;
            case 4:
                ChatroomInformationActivity.startChatroom(
                        fragment.getActivity(), formdoObj.chatgroup.cgid + "");
                break;
            case 5:
                GroupInformationActivity.open(fragment.getActivity(),
                        formdoObj.mtag.tagid.toString());
                break;
            default:
                break;
            }
        }
    }

    @Override
    public final void onCommentClick(FriendsDynamicEntity item,
            DynamicDetailView view) {
        // A comment tap only records the item and view; nothing is launched from here.
        fragment.dynamicEntity = item;
        fragment.detailView = view;
    }

}
