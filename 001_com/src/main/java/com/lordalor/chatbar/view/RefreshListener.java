/*
 * Pull-to-refresh handler that reloads the panel's conversations and then ends the list's refresh
 * state, both on the calling thread.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.weight.PullToRefreshListener;

public final class RefreshListener implements PullToRefreshListener{

	final ConversationListPanel panel;
	public RefreshListener(ConversationListPanel panel){
		this.panel = panel;
	}

	@Override
	public final void onPullRefresh()
	{
		panel.refreshList();
        //完成刷新
		panel.listView.onRefreshComplete();
	}
}
