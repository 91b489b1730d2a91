/*
 * Caches the thumbnail ImageView of one background grid cell for reuse.
 */
package com.lordalor.chatbar.adapter;

import android.widget.ImageView;

    final class GridItemViewHolder {
        public ImageView imageView;
        final BackgroundGridAdapter owner;

        GridItemViewHolder(BackgroundGridAdapter owner) {
            this.owner = owner;
        }
    }
