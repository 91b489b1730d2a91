/*
 * In the gallery's multi-select mode, a position for which isZero holds opens the image chooser
 * and any other tap toggles that item's selection. The delete control is then enabled, with the
 * enabled color, only while at least one position is selected.
 */
package com.lordalor.chatbar.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.lordalor.chatbar.R;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final CustomGalleryActivity activity;

	GalleryItemClickListener(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (CustomGalleryActivity.isZero(position)) {
			activity.startImageChooser();
		} else {
			activity.galleryAdapter.toggleSelection(view, position);
			if (activity.galleryAdapter.selectedPositions.size() == 0) {
				activity.setDeleteEnabled(false,
						R.color.is_no_enabled);
			} else {
				activity.setDeleteEnabled(true,
						R.color.is_enabled);
			}
		}
	}
	
}
