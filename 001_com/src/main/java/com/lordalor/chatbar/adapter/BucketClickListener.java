/*
 * Passes a tap on a folder row to the adapter's selection listener, with the entry captured when
 * the row was bound.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;

import com.lordalor.chatbar.entity.BucketEntry;

final class BucketClickListener implements View.OnClickListener {
    final BucketAdapter adapter;
    private final BucketEntry entry;

    BucketClickListener(BucketAdapter bucketAdapter, BucketEntry bucketEntry) {
        this.adapter = bucketAdapter;
        this.entry = bucketEntry;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time; if the adapter was built with null, the tap is
        // ignored.
        if (this.adapter.selectListener != null) {
            this.adapter.selectListener.onBucketSelected(this.entry);
        }
    }
}
