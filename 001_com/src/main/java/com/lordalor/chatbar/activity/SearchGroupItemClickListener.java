/*
 * Opens GroupInformationActivity for a clicked group, passing the group's tagid converted to a
 * decimal string. It keeps no state apart from the SearchGroupActivity it launches from.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.adapter.GroupClickListener;
import com.lordalor.chatbar.entity.GroupEnttiy;

final class SearchGroupItemClickListener implements GroupClickListener {
    final SearchGroupActivity activity;

    SearchGroupItemClickListener(SearchGroupActivity searchGroupActivity) {
        this.activity = searchGroupActivity;
    }

    @Override
    public final void onGroupClick(GroupEnttiy groupEnttiy) {
        GroupInformationActivity.open(this.activity, new StringBuilder(String.valueOf(groupEnttiy.tagid)).toString());
    }
}
