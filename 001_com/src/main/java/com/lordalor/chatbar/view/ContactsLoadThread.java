/*
 * Background thread that reads the contacts string into the page's username field, then sends
 * message 1 to the handler so the request continues there.
 */
package com.lordalor.chatbar.view;

import android.os.Handler;

final class ContactsLoadThread extends Thread {
    final ContactsPageView parent;

    private final Handler handler;

    ContactsLoadThread(ContactsPageView parent, Handler handler) {
        this.parent = parent;
        this.handler = handler;
    }

    @Override
    public void run() {
        parent.username = parent.getContactsString();
        this.handler.sendEmptyMessage(1);
    }
}
