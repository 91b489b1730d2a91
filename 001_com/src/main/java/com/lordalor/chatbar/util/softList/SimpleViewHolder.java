/*
 * Holds a text-only row's title and letter-header views for reuse.
 */
package com.lordalor.chatbar.util.softList;

import android.widget.TextView;

final class SimpleViewHolder {
	
	TextView title;
	TextView catalog;
	
}
