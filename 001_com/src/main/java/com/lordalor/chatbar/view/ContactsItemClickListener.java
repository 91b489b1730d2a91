/*
 * Opens the user centre for the contact tapped in the page's list view.
 */
package com.lordalor.chatbar.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.UserInfo;

final class ContactsItemClickListener implements OnItemClickListener {
    final ContactsPageView parent;

    ContactsItemClickListener(ContactsPageView parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The position is shifted down by one before the adapter lookup, so list position 1 maps
        // to adapter item 0 and position 0 would ask for item -1.
        final UserInfo user = (UserInfo) this.parent.adapter.getItem(position - 1);
        UserCenterActivity.launch(this.parent.activity, user.getUid());
    }
}
