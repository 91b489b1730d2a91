/*
 * Click handler for GroupMembersLevelActivity. The more-levels row opens MoreLevelsActivity for
 * the group, and the levels toggle requests a change to the levels setting.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

final class LevelsClickListener implements View.OnClickListener {
    final GroupMembersLevelActivity activity;

    LevelsClickListener(GroupMembersLevelActivity groupMembersLevelActivity) {
        this.activity = groupMembersLevelActivity;
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId()) {
        default:
            break;

        case R.id.container_more_levels: 
            MoreLevelsActivity.start(activity, activity.group);
            break;

        case R.id.tb_levels: 
            // The toggle is set back to the group's stored state right away; LevelsRequestCallback
            // sets it again once the reply arrives.
            activity.levelsToggle.setChecked(activity.group.isLevelsOpened());
            GroupMembersLevelActivity.toggleLevels(activity);
            break;
        }
    }
}
