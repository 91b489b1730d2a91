package com.lordalor.chatbar.activity;

/** Told by ServiceInfoActivity which count of the service at a list position went up, so the opening list can show it without reloading. */
public interface OnTabSelectListener {
	void onCollected(int position);

	void onViewed(int position);

	void onPraised(int position);

	void onCommented(int position);
}
