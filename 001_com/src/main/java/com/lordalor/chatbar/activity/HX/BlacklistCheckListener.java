/*
 * Keeps the chat partner's blacklist state in step with a switch. Checking it blacklists the user
 * through the EaseMob contact manager and unchecking removes them. After each successful call,
 * updateShield records the matching shield code: 2 for blocked and 1 for not blocked.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.CompoundButton;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

final class BlacklistCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ChatSettingUpdater updater;

    BlacklistCheckListener(ChatSettingUpdater updater) {
        this.updater = updater;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // While isLoadingTalk is set, the change is ignored and no blacklist call is made.
            if (this.updater.handler.activity.isLoadingTalk)
                return;
            if (isChecked) {
                EMContactManager.getInstance().addUserToBlackList(
                        this.updater.handler.activity.chatUser
                                .getUid(), true);
                this.updater.handler.activity.updateShield(2);
            } else {
                EMContactManager.getInstance().deleteUserFromBlackList(
                        this.updater.handler.activity.chatUser
                                .getUid());
                this.updater.handler.activity.updateShield(1);
            }
        } catch (EaseMobException e) {
            // If the blacklist call throws, updateShield is skipped and the switch goes back to its
            // previous position.
            e.printStackTrace();
            // The listener is detached while the switch is reset, so the revert does not call back
            // into this method and send the opposite request.
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(!isChecked);
            buttonView.setOnCheckedChangeListener(this);
        }
    }
}
