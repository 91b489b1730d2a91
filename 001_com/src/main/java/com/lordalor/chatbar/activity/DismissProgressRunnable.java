/*
 * Posted to the UI thread to close the registration form's progress dialog, which it reaches
 * through the handler that made the request.
 */
package com.lordalor.chatbar.activity;

final class DismissProgressRunnable implements Runnable {
    final RegisterResultHandler registerHandler;

    DismissProgressRunnable(RegisterResultHandler handler) {
        registerHandler = handler;
    }

    @Override
    public final void run() {
        registerHandler.fillInfoActivity.progressDialog.dismissSafely();
    }
}
