/*
 * Runnable that records a chosen image on the release activity: it appends the original file path
 * to selectedPaths and a matching Pic to selectedItems, then hands the whole item list to the
 * media adapter.
 */
package com.lordalor.chatbar.activity;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;

final class AddChosenImageTask implements Runnable {
	private final ChosenImage chosenImage;

		AddChosenImageTask(ReleaseDynamicActivity activity, ChosenImage image) {
			this.activity = activity;
			this.chosenImage = image;
		}

		@Override
		public void run() {
			// A null image leaves both lists and the adapter unchanged.
			if (chosenImage != null) {
				activity.selectedPaths.add(chosenImage.getFilePathOriginal());
				FriendsDynamicEntity.Pic pic = new FriendsDynamicEntity.Pic(chosenImage.getFilePathOriginal());
				activity.selectedItems.add(pic);
				activity.mediaAdapter.setItems(activity.selectedItems);
			}
		}

		final ReleaseDynamicActivity activity;

	}
