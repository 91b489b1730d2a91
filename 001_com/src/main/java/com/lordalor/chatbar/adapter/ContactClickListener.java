/*
 * Opens a contact's user page when a ContactsAdapter row is tapped.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.UserInfo;

final class ContactClickListener implements View.OnClickListener {
    final ContactsAdapter adapter;

    ContactClickListener(ContactsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // ContactsAdapter.getView puts the row's ContactItem on the container as its tag; a uid no
        // longer in the map opens nothing.
        ContactItem item = (ContactItem) view.getTag();
        UserInfo userInfo = adapter.userMap.get(item.uid);
        if (userInfo != null) {
            UserCenterActivity.launch(adapter.activity, userInfo.getUid());
        }
    }
}
