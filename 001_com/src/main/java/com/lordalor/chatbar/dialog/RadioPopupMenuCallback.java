/*
 * Receives the newly selected index when the radio choice changes.
 */
package com.lordalor.chatbar.dialog;

public abstract interface RadioPopupMenuCallback {
	public abstract void onItemSelected(int index);
}
