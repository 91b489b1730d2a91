package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;

/**
 * Every item opens the user center of activity.currentUser, whatever position was clicked.
 */
final class AddFriendsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final AddFriendsActivity activity;
    
    AddFriendsItemClickListener(AddFriendsActivity addfriendsactivity)
    {
        activity = addfriendsactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        UserCenterActivity.launch(activity, (new StringBuilder()).append(activity.currentUser.getUid()).toString());
    }
}
