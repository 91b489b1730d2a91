package com.lordalor.chatbar.dialog;

/**
 * Gets the zero-based position of the tapped item in the array given to create.
 */
public abstract interface PopupMenuCallback {
  public abstract void onItemSelected(int index);
}
