/*
 * A Runnable that recycles one card through the owning view, so the removal can be posted to run
 * later.
 */
package com.lordalor.chatbar.view;

/** 回收卡片 */
final class CardRemoveTask implements Runnable {
	final LikeTanTanView owner;
	private final CardView cardView;

	CardRemoveTask(final LikeTanTanView tanTanView, final CardView cardView) {
		this.owner = tanTanView;
		this.cardView = cardView;
	}

	@Override
	public void run() {
		owner.recycleCard(cardView);
	}
}
