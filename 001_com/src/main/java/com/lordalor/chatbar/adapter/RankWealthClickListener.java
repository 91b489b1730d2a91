/*
 * Opens a user's center page when a wealth ranking row's container is tapped. It takes the
 * RichEntity from the view's tag and passes its uid as a string.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.entity.RichEntity;

final class RankWealthClickListener implements View.OnClickListener {

	final RankWealthAdapter adapter;

	RankWealthClickListener(RankWealthAdapter rankWealthAdapter) {
		adapter = rankWealthAdapter;
	}

	@Override
	public void onClick(View v) {
		// Clicks from views other than R.id.container are ignored; adapter.context must be an
		// Activity for the cast.
		switch (v.getId()) {
		case R.id.container:
			RichEntity beauty = (RichEntity) v.getTag();
			UserCenterActivity.launch((Activity) adapter.context,
					String.valueOf(beauty.uid));
			break;
		}
	}

}
