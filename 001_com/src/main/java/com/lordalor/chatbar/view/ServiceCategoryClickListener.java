/*
 * Passes the index stored in a clicked view's tag to the ServiceCategoryView's itemListener, and
 * does nothing when none is set.
 */
package com.lordalor.chatbar.view;

import android.view.View;

/**
 * 列表项点击事件监听器
 */
final class ServiceCategoryClickListener implements View.OnClickListener
{
	final ServiceCategoryView owner;
	
	ServiceCategoryClickListener(ServiceCategoryView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		if (owner.itemListener != null)
		{
			int index = (Integer)v.getTag();
			owner.itemListener.onIndexSelected(index);
		}
	}
}
