/*
 * Opens UserCenterActivity for a tapped user. The UserInfo comes from the tapped grid's own
 * adapter, so the single listener shared by all page grids still reads the right page's data. The
 * uid is turned into a string with String.valueOf, and that string is passed to launch along with
 * the adapter's activity.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.UserInfo;

final class UserItemClickListener implements AdapterView.OnItemClickListener {
    final UserPagerAdapter adapter;

    UserItemClickListener(UserPagerAdapter userPagerAdapter) {
        this.adapter = userPagerAdapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        UserCenterActivity.launch(this.adapter.activity, new StringBuilder(String.valueOf(((UserInfo) ((Adapter) adapterView.getAdapter()).getItem(position)).getUid())).toString());
    }
}
