/*
 * Click listener with an empty body, set on a new folder row's container until the first bind
 * replaces it.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;

final class BucketEmptyClickListener implements View.OnClickListener {
    final BucketAdapter adapter;

    BucketEmptyClickListener(BucketAdapter bucketAdapter) {
        this.adapter = bucketAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Intentionally does nothing.
    }
}
