package com.lordalor.chatbar.weight;

/**
 * Implement to refresh data from the top of the list.
 */
public interface PullToRefreshListener {

	/**
	 * 顶部数据进行刷新的位置
	 */
	public abstract void onPullRefresh();
	
}
