/*
 * Opens the user center for the other party of a call row when the row's avatar is tapped.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.view.View;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.CallDetail;

final class UserAvatarClickListener2 implements View.OnClickListener
{
    final CallInfoAdapter adapter;
    private final int position;
    
    UserAvatarClickListener2(final CallInfoAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(final View view) {
        final UserInfo user = new UserInfo();
        // Outgoing calls (type 1) use calluid and every other type uses uid, converted to a
        // string. The nickname is set on the UserInfo, but only the uid string is passed to
        // UserCenterActivity.launch.
        if (this.adapter.callDetails.get(this.position).type == 1) {
            user.setUid(new StringBuilder(String.valueOf(this.adapter.callDetails.get(this.position).calluid)).toString());
        }
        else {
            user.setUid(new StringBuilder(String.valueOf(this.adapter.callDetails.get(this.position).uid)).toString());
        }
        user.setNickname(this.adapter.callDetails.get(this.position).nickname);
        // The adapter's context must be an Activity, because it is cast before launching.
        UserCenterActivity.launch((Activity)this.adapter.context, new StringBuilder(String.valueOf(user.getUid())).toString());
    }
}
