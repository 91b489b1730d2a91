/*
 * Shows a short toast with fixed text. As a Runnable, it can be handed to the activity's
 * runOnUiThread.
 */
package com.lordalor.chatbar.activity.friends;

import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;

final class ToastRunnable implements Runnable {

    private final String text;
    final HandMoreActivity activity;
    ToastRunnable(HandMoreActivity activity, String text) {
        
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        ToastUtils.showToast(activity.getApplicationContext(), text,
                Toast.LENGTH_SHORT);
    }
    
    

}
