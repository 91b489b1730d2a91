/*
 * A single-method callback that the host implements to supply more data.
 */
package com.lordalor.chatbar.weight;

public interface LoadMoreListener {

	/**
	 * 底部数据进行加载的位置
	 */
	public abstract void onLoadMore();
	
}
