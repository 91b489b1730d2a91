package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.OnMenuItemClickListener;

class WalletAccountTabListener implements OnMenuItemClickListener {

	final WalletAccountActivity activity;
	WalletAccountTabListener(WalletAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int index) {
		// 0 feedback, 1 history, 2 FAQ; any other index does nothing.
		switch (index) {
		case 0:
			activity.selectFeedback();
			break;
		case 1:
			activity.selectHistory();
			break;
		case 2:
			activity.selectFaq();
			break;
		}
	}
}
