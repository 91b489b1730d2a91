package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;

/**
 * Opens the user center of the clicked search result; the list's first row is its header, so position 1 is users[0].
 */
final class AddFriendsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final AddFriendsActivity activity;
    
    AddFriendsItemClickListener(AddFriendsActivity activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        UserCenterActivity.launch(activity, (new StringBuilder()).append(activity.users.get(position - 1).getUid()).toString());
    }
}
