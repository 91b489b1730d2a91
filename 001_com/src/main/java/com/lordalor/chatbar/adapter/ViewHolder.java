/*
 * Caches the child views of one call-history row. CallInfoAdapter.getView creates it for a new row
 * and reads it back from the view's tag.
 */
package com.lordalor.chatbar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
    final CallInfoAdapter adapter;
    public TextView nameText;
    public TextView numberText;
    public TextView durationText;
    public ImageView mailButton;
    public ImageView photoView;
    public TextView actionText;
    
    ViewHolder(final CallInfoAdapter adapter) {
        this.adapter = adapter;
    }
}
