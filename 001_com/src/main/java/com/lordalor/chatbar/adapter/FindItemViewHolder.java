/*
 * Holds the views of one find-menu row plus the FindMenuItem currently bound to it.
 */
package com.lordalor.chatbar.adapter;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

final class FindItemViewHolder {

	final FindItemAdapter adapter;
	FindItemViewHolder(FindItemAdapter adapter) {
		this.adapter = adapter;
	}
	
	public ToggleButton toggleButton;
    public ImageView iconImage;
    public TextView titleText;
    
    /**
     * Replaced on each bind in FindItemAdapter.getView; onClick launches whichever item is stored
     * here.
     */
    public FindMenuItem item;
	
}
