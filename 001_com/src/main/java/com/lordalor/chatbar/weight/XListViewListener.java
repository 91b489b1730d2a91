/*
 * A single-method callback that a host implements to refresh its data.
 */
package com.lordalor.chatbar.weight;

public interface XListViewListener {

	/**
	 * 刷新数据
	 */
	public abstract void onRefresh();
	
}
