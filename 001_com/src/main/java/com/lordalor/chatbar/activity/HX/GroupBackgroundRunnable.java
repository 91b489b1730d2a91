/*
 * Runs on the UI thread after ChatGroupImageListener finishes loading. It wraps the bitmap in a
 * BitmapDrawable and sets that as the group activity's root layout background.
 */
package com.lordalor.chatbar.activity.HX;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class GroupBackgroundRunnable implements Runnable {
    private final Bitmap bitmap;
    
    final ChatGroupImageListener listener;

    GroupBackgroundRunnable(ChatGroupImageListener listener, Bitmap image) {
    	this.listener = listener;
        bitmap = image;
    }

    @Override
    public final void run() {
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        this.listener.activity.rootLayout.setBackgroundDrawable(drawable);
    }
}
