/*
 * Runs on the UI thread on each tick of a Timer owned by a file send task. Each tick copies the
 * message's progress into the row. Once the message status is final, it hides the progress views
 * and cancels the timer.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.lordalor.chatbar.R;

import java.util.Timer;

final class SendProgressUpdater2 implements Runnable {
    final FileSendProgressTask owner;
    private final InviteLayoutHolder holder;
    private final Timer timer;
    private final EMMessage message;

    SendProgressUpdater2(FileSendProgressTask fileSendProgressTask, InviteLayoutHolder inviteLayoutHolder, EMMessage message, Timer timer) {
        this.owner = fileSendProgressTask;
        this.holder = inviteLayoutHolder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public final void run() {
        // The views are shown and updated on every tick, so a pending send always displays its
        // latest progress, for example "45%".
        this.holder.progressBar.setVisibility(View.VISIBLE);
        this.holder.titleView.setVisibility(View.VISIBLE);
        this.holder.titleView.setText(String.valueOf(this.message.progress) + "%");
        // SUCCESS hides the views with INVISIBLE, which keeps their space, and stops the timer so
        // no further ticks run.
        if (this.message.status == Status.SUCCESS) {
            this.holder.progressBar.setVisibility(View.INVISIBLE);
            this.holder.titleView.setVisibility(View.INVISIBLE);
            this.timer.cancel();
        } else if (this.message.status == Status.FAIL) {
            this.holder.progressBar.setVisibility(View.INVISIBLE);
            this.holder.titleView.setVisibility(View.INVISIBLE);
            this.holder.rightIcon.setVisibility(View.VISIBLE);
            Toast.makeText(this.owner.adapter.activity, String.valueOf(this.owner.adapter.activity.getString(R.string.send_fail)) + this.owner.adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
            this.timer.cancel();
        }
    }
}
