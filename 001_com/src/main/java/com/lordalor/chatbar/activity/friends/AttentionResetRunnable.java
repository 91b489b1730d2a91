/*
 * Runs on the UI thread once a server-approved block has finished. If the viewed user is currently
 * followed, it clears the follow flag, resets the button label and lowers the fan count by one, so
 * the profile view matches the user object.
 */
package com.lordalor.chatbar.activity.friends;

final class AttentionResetRunnable implements Runnable {
    final BlockUserThread thread;

    AttentionResetRunnable(BlockUserThread userThread) {
        thread = userThread;
    }

    @Override
    public final void run() {
        // Only the value "1" triggers the reset, so a second run sees "0" and leaves the fan count
        // alone instead of lowering it twice; the count is updated before setFansNum reads it.
        if ("1".equals(thread.callback.menuItemListener.menuClickListener.activity.userInfo.getAttention())) {
            thread.callback.menuItemListener.menuClickListener.activity.userInfo.setAttention("0");
            thread.callback.menuItemListener.menuClickListener.activity.attentionButton.setText("关注");
            thread.callback.menuItemListener.menuClickListener.activity.userInfo.setFans(thread.callback.menuItemListener.menuClickListener.activity.userInfo.getFans() - 1);
            thread.callback.menuItemListener.menuClickListener.activity.personalDataView.setFansNum(thread.callback.menuItemListener.menuClickListener.activity.userInfo.getFans());
        }

    }
}
