/*
 * Handler that removes the media item at index arg1 from the release activity, taking the same
 * index out of both selectedItems and selectedPaths so the two lists stay aligned.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ImageListRemoveHandler extends Handler {
	
		ImageListRemoveHandler(ReleaseDynamicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 < activity.selectedItems.size()) {
				activity.selectedItems.remove(msg.arg1);
				activity.selectedPaths.remove(msg.arg1);
				// An emptied list hides the grid and sets sourceType to 1; if any item remains,
				// the grid stays visible and sourceType becomes 2.
				if (activity.selectedItems.size() == 0) { // 如果全部被删除了
					activity.mediaGridView.setVisibility(View.GONE);
					activity.sourceType = 1;
				} else {
					activity.sourceType = 2;
					activity.mediaGridView.setVisibility(View.VISIBLE);
				}
				activity.mediaAdapter.notifyDataSetChanged();
			}
		}

		final ReleaseDynamicActivity activity;

	}
