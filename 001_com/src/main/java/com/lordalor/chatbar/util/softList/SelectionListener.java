/*
 * Callback that receives one chosen string as its only argument.
 */
package com.lordalor.chatbar.util.softList;

public interface SelectionListener {
	
	void onSelected(String selection);
	
}
