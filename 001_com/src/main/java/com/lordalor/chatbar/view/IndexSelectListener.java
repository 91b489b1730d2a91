/*
 * Receives a selected index; ServiceCategoryClickListener passes a clicked view's tag.
 */
package com.lordalor.chatbar.view;

public interface IndexSelectListener
{
	public void onIndexSelected(int index);
}
