/*
 * Callback that receives a count and an index when a space change is reported.
 */
package com.lordalor.chatbar.view;

/**
 * SpaceBar 变更事件监听器
 */
public interface SpaceBarChangeListener
{
	public void onSpaceChanged(int count, int index);
}
