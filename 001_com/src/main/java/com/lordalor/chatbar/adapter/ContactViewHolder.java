/*
 * Caches the views of one contacts row, stored as the row's tag so a recycled row skips
 * findViewById lookups.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
    public View container;
    public TextView catalogView;
    public ImageView avatarView;
    public TextView nicknameView;
    final ContactsAdapter adapter;

    ContactViewHolder(ContactsAdapter adapter) {
        this.adapter = adapter;
    }

}
