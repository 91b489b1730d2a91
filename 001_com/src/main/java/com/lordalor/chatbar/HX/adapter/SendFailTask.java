/*
 * Runs on the UI thread when an image send fails. It hides the progress views, then shows the
 * row's right icon and a toast.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;

final class SendFailTask implements Runnable {
    final ImageSendCallback4 owner;
    private final InviteLayoutHolder holder;

    SendFailTask(ImageSendCallback4 callback, InviteLayoutHolder inviteLayoutHolder) {
        this.owner = callback;
        this.holder = inviteLayoutHolder;
    }

    @Override
    public final void run() {
        this.holder.progressBar.setVisibility(View.GONE);
        this.holder.titleView.setVisibility(View.GONE);
        // The right icon is made visible on failure, while the success task hides only the
        // progress views.
        this.holder.rightIcon.setVisibility(View.VISIBLE);
        // The toast joins two string resources, send_fail followed by connect_failuer_toast, with
        // no separator.
        Toast.makeText(this.owner.adapter.activity, String.valueOf(this.owner.adapter.activity.getString(R.string.send_fail)) + this.owner.adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
    }
}
