/*
 * Handles taps on photo grid cells. For a media cell it opens the full-screen image viewer over
 * all items, starting at the tapped position. For the add cell it calls the adapter's
 * OnAddPhotoListener if one is set.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;

import com.lordalor.chatbar.activity.ImageShowActivity;
import com.lordalor.chatbar.bean.FriendsDynamicEntity.Pic;
import com.lordalor.chatbar.bean.FriendsDynamicEntity.Video;

import java.util.ArrayList;
import java.util.List;

final class PhotoClickListener implements View.OnClickListener {

	private List<Object> items;
	private int position;
	private boolean addButton;
	final PhotoGridAdapter adapter;

	public PhotoClickListener(PhotoGridAdapter photoGridAdapter, List items,
			int position) {
		adapter = photoGridAdapter;
		addButton = false;
		this.items = items;
		this.position = position;
	}

	/**
	 * Add-cell mode: items and position stay unset, and onClick does not read them in this mode.
	 */
	public PhotoClickListener(PhotoGridAdapter photoGridAdapter) {
		adapter = photoGridAdapter;
		addButton = false;
		addButton = true;
	}

	@Override
	public final void onClick(View view) {
		if (!addButton) {
			ArrayList<Pic> ls = new ArrayList<Pic>();
			// Videos and pictures are both copied into new Pic entries that carry only the file
			// path, so the viewer gets one list; items of any other type are skipped.
			for (int i = 0; i < items.size(); i++) {
				Pic pic = new Pic();
				Object item = items.get(i);
				if (item instanceof Video) {
					Video video = (Video) item;
					pic.file = video.getFile();
					ls.add(pic);
				}else if (item instanceof Pic){
					pic.file = ((Pic) item).getFile();
					ls.add(pic);
				}
			}
			ImageShowActivity.start(adapter.activity, ls, position);
		} else if (adapter.listener != null) {
			adapter.listener.onAddPhoto();
		}
	}
}
