/*
 * Callbacks for a list's refresh and load-more events.
 */
package com.lordalor.chatbar.view;

public interface ListRefreshListener
{
	public void onRefresh();

	public void onLoadMore();
}
