/*
 * Host callbacks for the personal data view that always treat the shown user as the current user.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.view.PersonalDataHost;

final class PersonalMenuActions implements PersonalDataHost {
    final EditPersonalDataActivity activity;

    PersonalMenuActions(EditPersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void refresh() {
        // Refresh opens the private data screen in editable form under request code 432159.
        PrivateDataActivity.startEditableForResult(activity, activity.userInfo, 432159);
    }
    @Override
    public final UserInfo getUserInfo() { return activity.userInfo; }
    @Override
    public final boolean isSelf() { return true; }
    /**
     * isFriend simply mirrors edit mode.
     */
    @Override
    public final boolean isFriend() { return activity.isEditMode; }
    @Override
    public final void onDataChanged() {}
}
