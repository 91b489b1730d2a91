/*
 * Runnable that fills the given EditText with the info_lack_msg string and enables it again. It
 * touches a view, so it has to run on the UI thread.
 */
package com.lordalor.chatbar.activity;

import android.widget.EditText;

import com.lordalor.chatbar.R;

final class PrivateDataHintRunnable implements Runnable {

    final PrivateDataActivity activity;

    private final EditText textView;

    PrivateDataHintRunnable(PrivateDataActivity activity, EditText textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void run() {
        textView.setText(activity.context.getResources().getString(R.string.info_lack_msg));
        textView.setEnabled(true);
    }

}
