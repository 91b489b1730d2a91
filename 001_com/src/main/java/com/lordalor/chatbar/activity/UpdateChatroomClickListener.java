/*
 * Routes the activity's submit click to one of five static submit methods, chosen by editType.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class UpdateChatroomClickListener implements View.OnClickListener {
    final UpdateChatroomInfoActivity activity;

    UpdateChatroomClickListener(UpdateChatroomInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only the view stored as deleteButton triggers a submit; clicks from any other view are
        // ignored.
        if (v == activity.deleteButton) {
            // editType values 1 to 5 select name, introduction, join limit, member remark and
            // group alias; any other value does nothing.
            switch (activity.editType) {
                case 1:
                    UpdateChatroomInfoActivity.submitName(activity);
                    break;
                case 2:
                    UpdateChatroomInfoActivity.submitIntroduction(activity);
                    break;
                case 3:
                    UpdateChatroomInfoActivity.submitJoinLimit(activity);
                    break;
                case 4:
                    UpdateChatroomInfoActivity.submitMemberRemark(activity);
                    break;
                case 5:
                    UpdateChatroomInfoActivity.submitGroupAlias(activity);
                    break;
            }
        }
    }
}
