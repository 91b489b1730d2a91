/*
 * Caches a contact row's four child views so that reused rows skip the findViewById lookups.
 */
package com.lordalor.chatbar.util.softList;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
	
	CheckBox checkBox;
	TextView catalog;
	ImageView avatar;
	TextView title;
	
}
