/*
 * Holds the three text views of an address row, kept in the row's tag so a recycled row needs no
 * view lookups.
 */
package com.lordalor.chatbar.adapter;

import android.widget.TextView;

final class AddressHolder {
    public TextView detailView;
    public TextView distanceView;
    public TextView nameView;
    final AddressAdapter adapter;

    AddressHolder(AddressAdapter addressAdapter) {
        this.adapter = addressAdapter;
    }
}
