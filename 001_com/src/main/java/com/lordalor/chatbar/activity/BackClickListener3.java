/*
 * Click listener that sends a view click to the rank activity's back handling, so it acts like the
 * back key.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class BackClickListener3 implements View.OnClickListener {
	
		BackClickListener3(RankActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.onBackPressed();
		}

		final RankActivity activity;

	}
