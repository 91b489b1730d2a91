/*
 * On receiving any message, such as the one ContactsLoadThread sends after reading contacts, hides
 * the progress area and requests the page.
 */
package com.lordalor.chatbar.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ContactsHideHandler extends Handler {
    final ContactsPageView parent;

    ContactsHideHandler(ContactsPageView parent) {
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        parent.progressBarParent.setVisibility(View.GONE);
        parent.requestPage();
    }
}
