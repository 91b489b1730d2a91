/*
 * Ends a failed chat room creation on the thread that runs it: the activity's loading dialog is
 * cancelled if one exists, then a short failure toast is shown.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.Toast;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * Task that handles fail state of creating a room.
 */
final class CreateRoomFailedRunnable implements Runnable {

    final ChatRoomCreateThread holder;

    CreateRoomFailedRunnable(ChatRoomCreateThread thread) {
        this.holder = thread;
    }

    @Override
    public final void run() {
        // The loading dialog may be null, so it is cancelled only when present.
        if (null != holder.activity.loadingDialog) {
            holder.activity.loadingDialog.onCancel();
        }
        ToastUtils.showToast(holder.activity, "创建失败！", Toast.LENGTH_SHORT);
    }
}
