/*
 * Opens a user's center page when a glamour ranking row's container is tapped. It takes the
 * BeautyEntity from the view's tag and passes its uid as a string.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.entity.BeautyEntity;

final class RankGlamourClickListener implements View.OnClickListener {

	final RankGlamourAdapter adapter;

	RankGlamourClickListener(RankGlamourAdapter rankGlamourAdapter) {
		adapter = rankGlamourAdapter;
	}

	@Override
	public void onClick(View v) {
		// Clicks from any view other than R.id.container are ignored; adapter.context must be an
		// Activity for the cast.
		switch (v.getId()) {
		case R.id.container:
			BeautyEntity beauty = (BeautyEntity) v.getTag();
			UserCenterActivity.launch((Activity) adapter.context,
					String.valueOf(beauty.uid));
			break;
		}
	}

}
