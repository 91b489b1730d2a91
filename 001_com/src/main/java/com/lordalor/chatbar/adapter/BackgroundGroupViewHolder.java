/*
 * Holds one background-group row's title, grid and the grid's adapter, so a recycled row can reuse
 * that adapter instead of building a new one.
 */
package com.lordalor.chatbar.adapter;

import android.widget.GridView;
import android.widget.TextView;

    final class BackgroundGroupViewHolder {
        public TextView title;
        public GridView gridView;
        public BackgroundGridAdapter adapter;
        final BackgroundGroupAdapter owner;
    
        BackgroundGroupViewHolder(BackgroundGroupAdapter owner) {
            this.owner = owner;
        }
    }
