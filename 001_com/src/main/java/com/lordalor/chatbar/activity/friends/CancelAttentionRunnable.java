/*
 * Reverts the viewed user's follow state on the friend info screen, reached through the owner's
 * chain of listeners: it clears the attention flag, sets the button label and lowers the fan count
 * in both the model and the personal data view.
 */
package com.lordalor.chatbar.activity.friends;

final class CancelAttentionRunnable implements Runnable {
    final BlockUserFallbackThread owner;

    CancelAttentionRunnable(BlockUserFallbackThread thread) {
        owner = thread;
    }

    @Override
    public final void run() {
        // The "1" check turns a repeat run into a no-op, so the fan count is never decremented
        // twice.
        if ("1".equals(owner.listener.menuItemListener.menuClickListener.activity.userInfo.getAttention())) {
            owner.listener.menuItemListener.menuClickListener.activity.userInfo.setAttention("0");
            owner.listener.menuItemListener.menuClickListener.activity.attentionButton.setText("\u5173\u6CE8");
            owner.listener.menuItemListener.menuClickListener.activity.userInfo.setFans(owner.listener.menuItemListener.menuClickListener.activity.userInfo.getFans() - 1);
            owner.listener.menuItemListener.menuClickListener.activity.personalDataView.setFansNum(owner.listener.menuItemListener.menuClickListener.activity.userInfo.getFans());
        }
    }
}
