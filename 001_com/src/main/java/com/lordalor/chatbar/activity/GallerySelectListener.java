/*
 * Single-pick handler for the gallery: a position for which isZero holds opens the image chooser.
 * Any other position returns that item's path as the single_path extra with RESULT_OK and finishes
 * the activity, so one tap ends the screen.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordalor.chatbar.weight.gridgallery.CustomGallery;

final class GallerySelectListener implements AdapterView.OnItemClickListener {
	final CustomGalleryActivity activity;

	GallerySelectListener(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (CustomGalleryActivity.isZero(position)) {
			activity.startImageChooser();
		} else {
			CustomGallery item = activity.galleryAdapter.getGalleryItem(position);
			Intent data = new Intent().putExtra(
					"single_path", item.path);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}
	
}
