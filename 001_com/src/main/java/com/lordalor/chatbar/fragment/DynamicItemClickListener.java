/*
 * Receives detail-loading results for a dynamic. Errors go to fragment.showError, loads are
 * ignored, and an update that is not a deletion opens a screen for the entity's author. Which
 * screen depends on whether the author's uid, as text, equals fragment.avatarUrl.
 */
package com.lordalor.chatbar.fragment;

import com.lordalor.chatbar.activity.FriendsDynamicActivityNew;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.view.DynamicDetailCallback;

final class DynamicItemClickListener implements DynamicDetailCallback {

    DynamicListFragment fragment;

    DynamicItemClickListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDynamicLoaded(FriendsDynamicEntity item) {
    }

    @Override
    public final void onDynamicError(String hint) {
        fragment.showError(hint);
    }

    @Override
    public final void onDynamicUpdated(FriendsDynamicEntity item,
            boolean deleted) {
        // Updates that report a deletion are ignored here.
        if (!deleted) {
            // The comparison is on text. A uid of 42 matches only when avatarUrl is exactly "42";
            // otherwise that user's dynamics open with nickname, bigface and background.
            if ((item.getUid() + "").equals(fragment.avatarUrl)) {
                if (fragment.currentUser.getUid().equals(
                        item.getUid() + "")) {
                    UserCenterActivity.launch(fragment.getActivity(),
                            item.getUid() + "");
                } else {
                    UserCenterActivity.launch(fragment.getActivity(),
                            item.getUid() + "");
                }
            } else {
                FriendsDynamicActivityNew.openUserDynamic(fragment.getActivity(),
                       item.getUid() + "", item.getNickname(),
                         item.getBigface(),
                        item.background);
            }
        }
    }

}
