/*
 * SpaceBarChangeListener for a SpaceBar whose change callback does nothing.
 */
package com.lordalor.chatbar.view;

/**
 * SpaceBar 变更事件监听器
 */
final class SpaceBarChangeAdapter implements SpaceBarChangeListener
{
	final SpaceBar bar;
	
	SpaceBarChangeAdapter(SpaceBar bar)
	{
		this.bar = bar;
	}

	@Override
	public void onSpaceChanged(int count, int position)
	{
	}
}
