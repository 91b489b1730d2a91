/*
 * Supplies FriendsInfoActivity's user data to a personal data view and reacts to its layout
 * changes. It always reports the user as neither a friend nor self, and its refresh opens a
 * read-only private data screen for that user.
 */
package com.lordalor.chatbar.activity.friends;

import android.view.ViewGroup;

import com.lordalor.chatbar.activity.PrivateDataActivity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.view.PersonalDataHost;

final class FriendInfoDataHost implements PersonalDataHost {
    final FriendsInfoActivity activity;

    FriendInfoDataHost(FriendsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final UserInfo getUserInfo() {
        return activity.userInfo;
    }

    @Override
    public final boolean isFriend() {
        return false;
    }

    @Override
    public final boolean isSelf() {
        return false;
    }

    @Override
    public final void onDataChanged() {
        // Caches the info view's current height in its tag as an Integer. The pager reads its
        // height from the tag of the page it is showing, so that page's tag must also be an
        // Integer.
        activity.infoView.setTag(Integer.valueOf(activity.getInfoViewHeight()));
        ViewGroup.LayoutParams layoutParams = activity.viewPager.getLayoutParams();
        int pagerHeight = ((Integer)activity.getPagerView(activity.viewPager.getCurrentItem()).getTag()).intValue();
        // Layout params are reassigned only when the height differs, which avoids an extra layout
        // pass.
        if (layoutParams.height != pagerHeight) {
            layoutParams.height = pagerHeight;
            activity.viewPager.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void refresh() {
        PrivateDataActivity.startReadOnly(activity, activity.userInfo);
    }
}
