/*
 * Caches a grid cell's icon and label views in the cell's tag, for reuse when the cell is
 * recycled.
 */
package com.lordalor.chatbar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SaveGridHolder {
    ImageView icon;
    TextView label;
    final SaveGridAdapter adapter;

    SaveGridHolder(SaveGridAdapter saveGridAdapter) {
        this.adapter = saveGridAdapter;
    }
}
